/*
 * Writes one AlankarSelection inside a transaction on the AppDatabase held in DaoHolder.primary.
 * Kind 0 inserts through the SelectionInsertAdapter in secondary. Any other kind runs handle on
 * the SelectionWriteAdapter in tertiary, which deletes or updates according to that adapter's own
 * kind. Both branches return Unit.
 */
package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import java.util.concurrent.Callable;

public final class TransactionCallable implements Callable {
    public final int kind;
    public final DaoHolder dao;
    public final AlankarSelection entity;

    public TransactionCallable(DaoHolder daoHolder, AlankarSelection alankarSelection, int kind) {
        this.kind = kind;
        this.dao = daoHolder;
        this.entity = alankarSelection;
    }

    @Override
    public final Object call() {
        DaoHolder daoHolder = this.dao;
        AlankarSelection alankarSelection = this.entity;
        switch (this.kind) {
            case 0:
                // The cast to AppDatabase runs before beginTransaction, so a holder slot of the
                // wrong type throws before any transaction opens.
                AppDatabase appDatabase = (AppDatabase) daoHolder.primary;
                appDatabase.beginTransaction();
                try {
                    ((SelectionInsertAdapter) daoHolder.secondary).insert(alankarSelection);
                    // Reached only when the insert did not throw; otherwise endTransaction runs
                    // unmarked and the write is rolled back.
                    appDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                }
            default:
                AppDatabase appDatabase2 = (AppDatabase) daoHolder.primary;
                appDatabase2.beginTransaction();
                try {
                    ((SelectionWriteAdapter) daoHolder.tertiary).handle(alankarSelection);
                    appDatabase2.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
        }
    }
}
