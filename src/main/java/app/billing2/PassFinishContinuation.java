/*
 * Holds the resume state for SubscriptionService.findYearlyPlan. Only the delivered result and
 * label are kept, and resuming calls findYearlyPlan again with this object.
 */
package app.billing2;

public final class PassFinishContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final SubscriptionService this$0;

    public PassFinishContinuation(SubscriptionService subscriptionService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = subscriptionService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit to flag the resume and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findYearlyPlan(this);
    }
}
