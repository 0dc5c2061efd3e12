/*
 * On resume it records the delivered value and calls SwitchingFlowCollector.emit again, with
 * itself as the continuation.
 */
package app.billing2;

import app.channel.SwitchingFlowCollector;

/**
 * Holds the resume state for SwitchingFlowCollector.emit; its constructor accepts a kotlin.coroutines.Continuation
 * completion.
 */
public final class PassUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final SwitchingFlowCollector this$0;

    public PassUpdateContinuation(SwitchingFlowCollector switchingFlowCollector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits, so emit can tell a resume apart from
        // a new emission.
        this.label |= Integer.MIN_VALUE;
        // The emitted value is null here, so emit has to work from the stored result and its own
        // saved state.
        return this.this$0.emit(null, this);
    }
}
