package app.db.model;

import L4.Converters;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

/**
 * Update adapter for pattern_database matching rows on the entity id.
 */
public final class PatternUpdateAdapter extends Q1.f_2 {
    public final PatternDao dao;

    public PatternUpdateAdapter(PatternDao patternDao, AppDatabase appDatabase) {
        super(appDatabase, 0);
        this.dao = patternDao;
    }

    @Override
    public final void b(V1.i sqliteStatement, Object obj) {
        PatternEntity patternEntity = (PatternEntity) obj;
        sqliteStatement.H(1, patternEntity.id);
        String str = patternEntity.title;
        if (str == null) {
            sqliteStatement.t(2);
        } else {
            sqliteStatement.j(2, str);
        }
        this.dao.converter.getClass();
        // The pattern is always bound as text; there is no null branch, so serialize must return a
        // string.
        sqliteStatement.j(3, Converters.serialize(patternEntity.pattern));
        // Parameter 4 repeats the id for the WHERE clause, so the key itself is never changed.
        sqliteStatement.H(4, patternEntity.id);
    }

    @Override
    public final String d() {
        return "UPDATE OR ABORT `pattern_database` SET `id` = ?,`title` = ?,`pattern` = ? WHERE `id` = ?";
    }
}
