/*
 * Binds a PatternEntity to an UPDATE of pattern_database keyed on its id; PatternCallable runs it
 * through handle inside a transaction.
 */
package app.db.model;


import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

public final class PatternUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final PatternDao dao;

    public PatternUpdateAdapter(PatternDao patternDao, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = patternDao;
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object obj) {
        PatternEntity patternEntity = (PatternEntity) obj;
        sqliteStatement.bindLong(1, patternEntity.id);
        String title = patternEntity.title;
        if (title == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, title);
        }
        this.dao.converter.getClass();
        sqliteStatement.bindString(3, Converters.serialize(patternEntity.pattern));
        // Parameter 4 is the WHERE id and repeats parameter 1, so the row keeps its id, and an
        // entity whose id matches no row changes nothing.
        sqliteStatement.bindLong(4, patternEntity.id);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw, which ends the
        // caller's transaction without success.
        return "UPDATE OR ABORT `pattern_database` SET `id` = ?,`title` = ?,`pattern` = ? WHERE `id` = ?";
    }
}
