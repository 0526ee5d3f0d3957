/*
 * Gives access to the pattern_database table. The constructor builds the insert and update
 * adapters that PatternCallable later drives inside transactions. findByTitle runs a one-row
 * lookup by title as a suspending Room query on this DAO's database.
 */
package app.db.model;

import android.os.CancellationSignal;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import app.db.query.QueryCallable;

public final class PatternDao {
    public final AppDatabase database;
    public final PatternInsertAdapter insertAdapter;
    /**
     * The adapters touch this instance only through getClass() as a null check before calling the
     * static Converters.serialize.
     */
    public final Converters converter = new Converters(15);
    public final PatternUpdateAdapter updateAdapter;

    public PatternDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new PatternInsertAdapter(this, appDatabase);
        // Delete adapter is built but not kept.
        new SelectionWriteAdapter(appDatabase, 2);
        this.updateAdapter = new PatternUpdateAdapter(this, appDatabase);
    }

    public final Object findByTitle(String title, kotlin.coroutines.Continuation<? super PatternEntity> continuationImpl) {
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM pattern_database WHERE title = ? LIMIT 1", 1);
        // A null title is bound as SQL NULL, and since "title = NULL" is never true in SQL, that
        // lookup matches no row.
        if (title == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, title);
        }
        // The query runs outside a transaction (the false argument) and can be cancelled through
        // the new signal; QueryCallable receives this DAO and the bound query with kind 2.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryCallable(2, this, acquire), (kotlin.coroutines.Continuation) continuationImpl);
    }
}
