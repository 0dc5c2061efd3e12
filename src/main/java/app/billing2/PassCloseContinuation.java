/*
 * Holds the resume state for SubscriptionStatusManager.checkStatus, with one saved Result in L$0.
 */
package app.billing2;

import app.model.state.Result;

public final class PassCloseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Result L$0;

    public final SubscriptionStatusManager this$0;

    public PassCloseContinuation(SubscriptionStatusManager subscriptionStatusManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = subscriptionStatusManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags label's top bit for the resume while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the first argument, so anything checkStatus needs after resuming has
        // to come from this object's fields.
        return this.this$0.checkStatus(null, this);
    }
}
