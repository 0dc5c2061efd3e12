/*
 * Suspension frame for FlowCollectorAdapter.emit that keeps the resume value. On resume it flags
 * label's sign bit and calls emit with a null value and itself as the frame.
 */
package app.session;

import app.auth.FlowCollectorAdapter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
    public final FlowCollectorAdapter owner;
    public Object result;
    public int label;

    public SendContinuation(FlowCollectorAdapter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
