/*
 * Runs as a two-argument suspend lambda over a CoroutineScope. create copies the stored context
 * into a fresh instance, invoke runs that instance's body once, and invokeSuspend clears four DAOs
 * in turn. The body contains no suspension point, so it finishes within the first call.
 */
package app.db.model;

import android.content.Context;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import com.lorbedex.sanam.ralrozo.DbServices.DatabaseReset;

/**
 * Coroutine body of the settings reset: clears the stored rows behind every DAO (each screen's
 * selection and the saved patterns).
 */
public final class ResetDataCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;

    public ResetDataCoroutine(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetDataCoroutine(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance rather than running this one, so calls share only the
        // context.
        ResetDataCoroutine resetDataCoroutine = (ResetDataCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned directly, which holds because
        // the body completes without suspending.
        resetDataCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, before any table is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        DatabaseReset database = AppDatabase.instance;
        Context context = this.$context;
        // Clears each DAO's table for this context.
        database.alankarDao(context).clear();
        // No single transaction wraps these clears, so if one throws, the tables cleared before it
        // stay cleared and the later ones are left untouched.
        database.patternDao(context).clear();
        database.raagDao(context).clear();
        database.tablaDao(context).clear();
        return kotlin.Unit.INSTANCE;
    }
}
