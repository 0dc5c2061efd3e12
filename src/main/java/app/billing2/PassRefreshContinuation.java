/*
 * Stores each delivered value and calls loadPass again with this object as the continuation.
 */
package app.billing2;

/**
 * Holds the resume state for DrariViaManager.loadPass, tied to one manager instance.
 */
public final class PassRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final DrariViaManager this$0;

    public PassRefreshContinuation(DrariViaManager drariViaManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = drariViaManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits, so loadPass sees a resume rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPass(this);
    }
}
