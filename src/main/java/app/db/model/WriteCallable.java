/*
 * Writes one RaagEntity inside a transaction on the AppDatabase held in ResourceFactory.first.
 * Kind 0 inserts through the SelectionInsertAdapter in second. Every other kind passes the entity
 * to handle on the SelectionWriteAdapter in third, which deletes or updates as that adapter's kind
 * decides. Both branches return Unit.
 */
package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import java.util.concurrent.Callable;

public final class WriteCallable implements Callable {
    public final int kind;
    public final ResourceFactory holder;
    public final RaagEntity entity;

    public WriteCallable(ResourceFactory resourceFactory, RaagEntity raagEntity, int kind) {
        this.kind = kind;
        this.holder = resourceFactory;
        this.entity = raagEntity;
    }

    @Override
    public final Object call() {
        ResourceFactory resourceFactory = this.holder;
        RaagEntity raagEntity = this.entity;
        switch (this.kind) {
            case 0:
                // A first slot that is not an AppDatabase throws ClassCastException here, before
                // any transaction begins.
                AppDatabase appDatabase = (AppDatabase) resourceFactory.first;
                appDatabase.beginTransaction();
                try {
                    ((SelectionInsertAdapter) resourceFactory.second).insert(raagEntity);
                    appDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                }
            default:
                AppDatabase appDatabase2 = (AppDatabase) resourceFactory.first;
                appDatabase2.beginTransaction();
                try {
                    ((SelectionWriteAdapter) resourceFactory.third).handle(raagEntity);
                    // Marked successful only after handle returns, so an exception from the
                    // statement rolls the write back.
                    appDatabase2.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
        }
    }
}
