/*
 * Saved frame for FlowCollectorAdapter.emit, kept alive across the suspensions of a single emit
 * call.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackDContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorAdapter owner;

    public PlaybackDContinuation(FlowCollectorAdapter adapter, Continuation completion) {
        super(completion);
        this.owner = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The emitted value is passed as null, so once the sign bit is set, emit must take its
        // state from this frame.
        return this.owner.emit(null, this);
    }
}
