package app.db.model

import android.os.CancellationSignal

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase

import app.db.query.QueryCallable

import sqlite.PreparedQuery

import util.Common

/**
 * Looks up the row with id 0. When none exists, the default entity is written and posted, so
 * observers always receive a value.
 */
suspend fun loadAlankarCoroutine(viewModel: RaagViewModel2) {
    val entity = AlankarEntity(0, "Bilawal", "Basic Pattern", 0, BaseMusicEntity())
    val dao = viewModel.repository.dao as DaoHolder
    val statement = PreparedQuery.create("SELECT * FROM alankar_selection WHERE id = ?")
    statement.bindLong(1, 0)
    val signal = CancellationSignal()
    val result = Common.executeQuery(dao.primary as AppDatabase, signal, QueryCallable(1, dao, statement)) as AlankarEntity?
    if (result != null) {
        viewModel.state.postValue(result)
    } else {
        Common.executeWrite(dao.primary as AppDatabase, AlankarWriteCallable(dao, entity, 0))
        viewModel.state.postValue(entity)
    }
}
