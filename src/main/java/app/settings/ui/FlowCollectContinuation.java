package app.settings.ui;

import app.auth.FlowCollectorAdapter;

/**
 * Resumption frame for FlowCollectorAdapter.emit. label and result carry its state across suspension.
 */
public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollectorAdapter owner;

    public FlowCollectContinuation(FlowCollectorAdapter flowCollectorAdapter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so emit continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
