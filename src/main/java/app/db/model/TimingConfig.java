/*
 * Holds three ints: count and stepSize come from the constructor, and limit is 6 for every
 * instance.
 */
package app.db.model;

public final class TimingConfig {
    public final int stepSize;
    public final int count;
    public final int limit;

    private final void checkFirst(androidx.sqlite.db.SupportSQLiteDatabase sqlBuilder) {
    }

    private final void checkSecond(androidx.sqlite.db.SupportSQLiteDatabase sqlBuilder) {
    }

    private final void checkThird(androidx.sqlite.db.SupportSQLiteDatabase sqlBuilder) {
    }

    public final void apply(androidx.sqlite.db.SupportSQLiteDatabase sqlBuilder) {
        int i = this.stepSize;
    }

    /**
     * Parameters come as count then stepSize, the reverse of the field order, so callers must pass
     * count first.
     */
    public TimingConfig(int count, int stepSize) {
        this.stepSize = stepSize;
        this.count = count;
        this.limit = 6;
    }
}
