/*
 * Resuming stores the incoming result, sets the sign bit of label and calls syncAllaLin on the
 * owner with null, false and this object, so only the continuation carries the call's data back
 * in.
 */
package app.brarono.preload;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for syncAllaLin, keeping a flag and a long across the call.
 */
public final class PreloadTimeoutContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int label;
    public long receiver;
    public Object result;
    public final VoteDirectionResolver this$0;

    public PreloadTimeoutContinuation(VoteDirectionResolver owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncAllaLin(null, false, this);
    }
}
