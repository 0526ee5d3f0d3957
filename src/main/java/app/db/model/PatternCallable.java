/*
 * Runs one write of a PatternEntity through PatternDao inside a database transaction. The kind
 * chooses the write: 0 inserts through the DAO's insert adapter and returns the new row id as a
 * Long, and any other value updates through its update adapter and returns Unit. The transaction
 * is marked successful only after the write returns. endTransaction runs in finally in both
 * branches, so a write that throws leaves the transaction unmarked and it is rolled back.
 */
package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import java.util.concurrent.Callable;

public final class PatternCallable implements Callable {
    public final int kind;
    public final PatternDao dao;
    public final PatternEntity entity;

    public PatternCallable(PatternDao patternDao, PatternEntity patternEntity, int kind) {
        this.kind = kind;
        this.dao = patternDao;
        this.entity = patternEntity;
    }

    @Override
    public final Object call() {
        PatternDao patternDao = this.dao;
        PatternEntity patternEntity = this.entity;
        switch (this.kind) {
            case 0:
                AppDatabase appDatabase = patternDao.database;
                appDatabase.beginTransaction();
                try {
                    PatternInsertAdapter patternInsertAdapter = patternDao.insertAdapter;
                    // acquire hands out the adapter's shared statement, which must be given back
                    // with release on every path.
                    androidx.sqlite.db.SupportSQLiteStatement acquire = patternInsertAdapter.acquire();
                    try {
                        patternInsertAdapter.bind(acquire, patternEntity);
                        // The value returned is the SQLite row id of the inserted row, which is
                        // the assigned id when the entity's id was 0.
                        long executeInsert = acquire.executeInsert();
                        // Released before returning on success, and again in the catch before
                        // rethrowing, so the statement is never kept past this call.
                        patternInsertAdapter.release(acquire);
                        Long valueOf = Long.valueOf(executeInsert);
                        appDatabase.setTransactionSuccessful();
                        return valueOf;
                    } catch (Throwable th) {
                        patternInsertAdapter.release(acquire);
                        throw th;
                    }
                } finally {
                    appDatabase.endTransaction();
                }
            default:
                AppDatabase appDatabase2 = patternDao.database;
                appDatabase2.beginTransaction();
                try {
                    patternDao.updateAdapter.handle(patternEntity);
                    appDatabase2.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
        }
    }
}
