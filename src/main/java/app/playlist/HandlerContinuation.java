/*
 * Holds the suspended state of FlowCollectorAdapter.emit; when resumed, invokeSuspend stores the
 * incoming result and calls emit again with this continuation.
 */
package app.playlist;

import app.auth.FlowCollectorAdapter;

public final class HandlerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final FlowCollectorAdapter owner;
    public Object result;

    public HandlerContinuation(FlowCollectorAdapter flowCollectorAdapter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, so emit gets back this continuation
        // marked as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
