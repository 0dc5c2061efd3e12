/*
 * Resume frame for FlowCollectorAdapter.emit: when resumed, it saves the result and calls emit
 * again with null and this frame, returning what emit returns.
 */
package app.main2;

import app.auth.FlowCollectorAdapter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final FlowCollectorAdapter adapter;
    public Object result;
    public int state;

    public SuspendContinuation(
            FlowCollectorAdapter adapter,
            Continuation completion) {
        super(completion);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // This sets only bit 31; for example, state 2 becomes 0x80000002.
        this.state |= Integer.MIN_VALUE;
        return adapter.emit(null, this);
    }
}
