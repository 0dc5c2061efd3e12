package app.billing2;

import app.model.state.Success;

/**
 * Holds the resume state for DrariViaManager.pollPass; L$0 is typed Success and J$0 is a long.
 */
public final class PassPollContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Success L$0;

    public long J$0;

    public final DrariViaManager this$0;

    public PassPollContinuation(DrariViaManager drariViaManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = drariViaManager;
    }

    /**
     * Sets the sign bit of label and re-enters pollPass with 0L and this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pollPass(0L, this);
    }
}
