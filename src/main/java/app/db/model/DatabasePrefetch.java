package app.db.model;

import android.content.Context;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import com.lorbedex.sanam.ralrozo.DbServices.DatabaseReset;

/**
 * Coroutine body that touches every DAO once for the given context so each is built before first
 * use.
 */
public final class DatabasePrefetch extends s6.i implements A6.e_2 {
    public final Context $context;

    public DatabasePrefetch(Context context, q6.d_2 continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final q6.d_2 create(Object obj, q6.d_2 continuation) {
        return new DatabasePrefetch(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body directly and always returns Unit; any suspension result is
        // discarded.
        DatabasePrefetch databasePrefetch = (DatabasePrefetch) create((K6.D_2) obj, (q6.d_2) obj2);
        m6.v_2 unit = m6.v_2.a;
        databasePrefetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        r6.a_2 coroutineSuspendState = r6.a_2.COROUTINE_SUSPENDED;
        q6.g_2.F(obj);
        DatabaseReset colorValue = AppDatabase.instance;
        Context context = this.$context;
        // Touches each DAO once for this context.
        colorValue.alankarDao(context).prefetch();
        colorValue.patternDao(context).prefetch();
        colorValue.raagDao(context).prefetch();
        colorValue.tablaDao(context).prefetch();
        return m6.v_2.a;
    }
}
