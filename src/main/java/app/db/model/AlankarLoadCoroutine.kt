/*
 * Reads the alankar selection with id 0 through Room and posts it to the view model's state. If no
 * row exists, a default selection is written in a transaction and posted instead.
 */
package app.db.model

import android.os.CancellationSignal

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

import app.db.query.QueryCallable

import androidx.room.RoomSQLiteQuery

import androidx.room.CoroutinesRoom

suspend fun loadAlankarCoroutine(viewModel: AlankarViewModel) {
    val entity = AlankarSelection(0, "Bilawal", "Basic Pattern", 0, BaseMusicEntity())
    val dao = viewModel.repository.dao as DaoHolder
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM alankar_selection WHERE id = ?", 1)
    statement.bindLong(1, 0)
    val signal = CancellationSignal()
    val result = CoroutinesRoom.execute(dao.primary as AppDatabase, false, signal, QueryCallable(1, dao, statement)) as AlankarSelection?
    if (result != null) {
        viewModel.state.postValue(result)
    } else {
        // Only runs when the read found no row, so a stored selection is never overwritten here.
        CoroutinesRoom.execute(dao.primary as AppDatabase, true, TransactionCallable(dao, entity, 0))
        viewModel.state.postValue(entity)
    }
}
