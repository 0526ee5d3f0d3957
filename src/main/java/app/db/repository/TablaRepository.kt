/*
 * Runs the tabla selection row's read and writes through Room's coroutine helper on the holder's
 * primary database. The read binds id to the query's single placeholder. Both writes hand the same
 * task type a mode, 0 for insert and 1 for save.
 */
package app.db.repository

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.db.model.ServiceHolder
import app.db.model.TablaEntity
import app.db.model.TransactionInsertTask
import app.db.query.QueryCallable
import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

/**
 * Reads and writes the tabla screen's selection row.
 */
class TablaRepository(private val dao: ServiceHolder) {
    suspend fun load(id: Int): TablaEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM tabla_selection WHERE id = ?", 1)
        query.bindLong(1, id.toLong())
        // Runs outside a transaction with a fresh cancellation signal, and the result is cast to a
        // nullable TablaEntity.
        return CoroutinesRoom.execute(dao.primary as AppDatabase, false, CancellationSignal(), QueryCallable(4, dao, query)) as TablaEntity?
    }

    suspend fun insert(entity: TablaEntity) {
        // The true argument runs the write inside a transaction.
        CoroutinesRoom.execute(dao.primary as AppDatabase, true, TransactionInsertTask(dao, entity, 0))
    }

    suspend fun save(entity: TablaEntity) {
        CoroutinesRoom.execute(dao.primary as AppDatabase, true, TransactionInsertTask(dao, entity, 1))
    }
}
