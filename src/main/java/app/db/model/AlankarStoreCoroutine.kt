package app.db.model

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

import util.Common

/**
 * The entity is posted only after the write call returns without throwing.
 */
suspend fun storeAlankarCoroutine(viewModel: RaagViewModel2, entity: AlankarEntity) {
    val dao = viewModel.repository.dao as DaoHolder
    Common.executeWrite(dao.primary as AppDatabase, AlankarWriteCallable(dao, entity, 1))
    viewModel.state.postValue(entity)
}
