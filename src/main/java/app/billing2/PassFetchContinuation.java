/*
 * Stores the delivered value and re-enters FlowCollectorAdapter.emit with itself whenever it is
 * resumed.
 */
package app.billing2;

import app.auth.FlowCollectorAdapter;

/**
 * Holds the resume state for FlowCollectorAdapter.emit; its constructor accepts a kotlin.coroutines.Continuation
 * completion.
 */
public final class PassFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final FlowCollectorAdapter this$0;

    public PassFetchContinuation(FlowCollectorAdapter flowCollectorAdapter, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label, with the lower bits kept, marks the call as a resume.
        this.label |= Integer.MIN_VALUE;
        // Null replaces the emitted value, so emit has to rely on what it saved here and on the
        // stored result.
        return this.this$0.emit(null, this);
    }
}
