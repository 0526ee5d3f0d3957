/*
 * Runs one write of a TablaEntity inside a database transaction, using the database and adapters
 * that a kind 0 ServiceHolder holds, and returns Kotlin's Unit.
 */
package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionInsertTask implements Callable {
    // 0 = insert the tabla entity, anything else = run the write adapter on it
    public final int kind;
    public final ServiceHolder holder;
    public final TablaEntity entity;

    public TransactionInsertTask(ServiceHolder holder, TablaEntity entity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    ServiceHolder holder = this.holder;
                    AppDatabase database = (AppDatabase) holder.primary;
                    // Success is marked only after the write returns. If the write throws,
                    // endTransaction in the finally block ends the transaction without committing
                    // it, and the exception reaches the caller.
                    database.beginTransaction();
                    try {
                        ((SelectionInsertAdapter) holder.secondary).insert(this.entity);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ServiceHolder holder = this.holder;
                    AppDatabase database = (AppDatabase) holder.primary;
                    database.beginTransaction();
                    try {
                        ((SelectionWriteAdapter) holder.tertiary).handle(this.entity);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
