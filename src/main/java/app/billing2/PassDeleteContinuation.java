/*
 * Holds the resume state for SubscriptionStatusManager.logStatus, with a TaggedLogger saved in
 * L$0.
 */
package app.billing2;

import app.logfile.TaggedLogger;

public final class PassDeleteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public TaggedLogger L$0;

    public final SubscriptionStatusManager this$0;

    public PassDeleteContinuation(SubscriptionStatusManager subscriptionStatusManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = subscriptionStatusManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // logStatus is static and takes the manager explicitly as its first argument. Null
        // replaces the second argument, so on resume the logger has to come from L$0.
        return SubscriptionStatusManager.logStatus(this.this$0, null, this);
    }
}
