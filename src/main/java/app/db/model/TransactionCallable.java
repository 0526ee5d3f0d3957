package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import java.util.concurrent.Callable;

/**
 * Runs one write for an alankar selection inside its own transaction; kind 0 inserts, any other
 * kind updates.
 */
public final class TransactionCallable implements Callable {
    public final int kind;
    public final DaoHolder dao;
    public final AlankarSelection entity;

    public TransactionCallable(DaoHolder daoHolder, AlankarSelection alankarSelection, int i) {
        this.kind = i;
        this.dao = daoHolder;
        this.entity = alankarSelection;
    }

    @Override
    public final Object call() {
        DaoHolder daoHolder = this.dao;
        AlankarSelection alankarSelection = this.entity;
        switch (this.kind) {
            case 0:
                AppDatabase appDatabase = (AppDatabase) daoHolder.database;
                // p marks success before k ends the transaction; if the write throws, p is skipped
                // and the finally still closes it.
                appDatabase.c();
                try {
                    ((SelectionInsertAdapter) daoHolder.insertAdapter).f(alankarSelection);
                    appDatabase.p();
                    return m6.v_2.a;
                } finally {
                    appDatabase.k();
                }
            default:
                AppDatabase appDatabase2 = (AppDatabase) daoHolder.database;
                appDatabase2.c();
                try {
                    ((SelectionWriteAdapter) daoHolder.writeAdapter).e(alankarSelection);
                    appDatabase2.p();
                    return m6.v_2.a;
                } finally {
                    appDatabase2.k();
                }
        }
    }
}
