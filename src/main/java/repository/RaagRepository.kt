/*
 * Runs the raag selection's read and writes through Room's coroutine helper, taking the database
 * from the DAO's first property.
 */
package repository

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.db.model.RaagEntity
import app.db.model.ResourceFactory
import app.db.model.WriteCallable
import app.db.query.QueryCallable
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

/**
 * Reads and writes the raag screen's selection row.
 */
class RaagRepository(private val dao: ResourceFactory) {
    suspend fun getRaag(id: Int): RaagEntity? {
        // acquire takes a pooled query sized for one argument, which is bound to the id below.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM raag_selection WHERE id = ?", 1)
        query.bindLong(1, id.toLong())
        return CoroutinesRoom.execute(dao.first as AppDatabase, false, CancellationSignal(), QueryCallable(3, dao, query)) as RaagEntity?
    }

    suspend fun setRaag(entity: RaagEntity) {
        // The true argument runs the write in a transaction. setRaag and saveEntity differ only in
        // the number handed to WriteCallable.
        CoroutinesRoom.execute(dao.first as AppDatabase, true, WriteCallable(dao, entity, 0))
    }

    suspend fun saveEntity(entity: RaagEntity) {
        CoroutinesRoom.execute(dao.first as AppDatabase, true, WriteCallable(dao, entity, 1))
    }
}
