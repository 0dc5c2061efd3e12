/*
 * Holds the resume state for DispatchingCollector.onSubscriptionStatus, keeping a PassSnapshot in
 * L$0. Its constructor takes a plain Continuation.
 */
package app.billing2;

import app.likes.DispatchingCollector;

public final class PassRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public PassSnapshot L$0;

    public final DispatchingCollector this$0;

    public PassRetryContinuation(DispatchingCollector dispatchingCollector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = dispatchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit set, lower bits kept.
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the status argument, so after resuming the snapshot has to come from
        // L$0.
        return this.this$0.onSubscriptionStatus(null, this);
    }
}
