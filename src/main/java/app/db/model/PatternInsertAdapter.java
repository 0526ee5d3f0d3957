/*
 * Binds a PatternEntity to the Room insert statement for pattern_database, filling id, title and
 * the serialized pattern in the column order of createQuery.
 */
package app.db.model;


import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

public final class PatternInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public final PatternDao dao;

    public PatternInsertAdapter(PatternDao patternDao, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = patternDao;
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object obj) {
        PatternEntity patternEntity = (PatternEntity) obj;
        // With nullif(?, 0) in the query an id of 0 is stored as NULL, so SQLite assigns a fresh
        // id; any other id replaces the existing row with that id under INSERT OR REPLACE.
        sqliteStatement.bindLong(1, patternEntity.id);
        String title = patternEntity.title;
        if (title == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, title);
        }
        this.dao.converter.getClass();
        // The pattern column is always bound as a string, so it relies on serialize producing a
        // non-null result.
        sqliteStatement.bindString(3, Converters.serialize(patternEntity.pattern));
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `pattern_database` (`id`,`title`,`pattern`) VALUES (nullif(?, 0),?,?)";
    }
}
