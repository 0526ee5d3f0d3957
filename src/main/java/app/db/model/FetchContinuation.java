/*
 * Holds the resume state of PatternSuspend.removePattern: a saved object, the title, the Pattern,
 * the state label and the value the coroutine was resumed with.
 */
package app.db.model;


public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Pattern L$2;
    public int label;
    public Object result;

    public FetchContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The three null arguments carry nothing, so the resumed call can only continue from the
        // fields stored in this object.
        return PatternSuspend.removePattern(null, null, null, this);
    }
}
