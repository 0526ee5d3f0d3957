package app.db.model;

import android.content.Context;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import com.lorbedex.sanam.ralrozo.DbServices.DatabaseReset;

/**
 * Coroutine body that touches every DAO once for the given context so each is built before first
 * use.
 */
public final class DatabasePrefetch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;

    public DatabasePrefetch(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DatabasePrefetch(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body directly and always returns Unit; any suspension result is
        // discarded.
        DatabasePrefetch databasePrefetch = (DatabasePrefetch) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        databasePrefetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DatabaseReset database = AppDatabase.instance;
        Context context = this.$context;
        // Touches each DAO once for this context.
        database.alankarDao(context).prefetch();
        database.patternDao(context).prefetch();
        database.raagDao(context).prefetch();
        database.tablaDao(context).prefetch();
        return kotlin.Unit.INSTANCE;
    }
}
