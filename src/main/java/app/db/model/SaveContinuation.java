package app.db.model;

import j7.PatternSuspend;

public final class SaveContinuation extends s6.c_2 {
    public Object L$0;
    public Pattern L$1;
    public int label;
    public Object result;

    public SaveContinuation(q6.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells savePattern it is being resumed with the stored result.
        this.label |= Integer.MIN_VALUE;
        return PatternSuspend.savePattern(null, null, null, this);
    }
}
