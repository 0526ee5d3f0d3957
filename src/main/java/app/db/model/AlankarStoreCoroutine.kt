/*
 * Writes the given selection inside a Room transaction, then posts it to the view model's state.
 */
package app.db.model

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

import androidx.room.CoroutinesRoom

suspend fun storeAlankarCoroutine(viewModel: AlankarViewModel, entity: AlankarSelection) {
    val dao = viewModel.repository.dao as DaoHolder
    CoroutinesRoom.execute(dao.primary as AppDatabase, true, TransactionCallable(dao, entity, 1))
    viewModel.state.postValue(entity)
}
