/*
 * Holds the resume state of PatternSuspend.savePattern: a saved object, the Pattern, the state
 * label and the value the coroutine was resumed with.
 */
package app.db.model;


public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Pattern L$1;
    public int label;
    public Object result;

    public SaveContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null arguments carry nothing, so the resumed savePattern can continue only from this
        // object's fields.
        return PatternSuspend.savePattern(null, null, null, this);
    }
}
