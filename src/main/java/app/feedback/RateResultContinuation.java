/*
 * Lets FeedbackReadinessManager.markReviewShown resume after a suspension, keeping just the
 * resumed value and its resume point.
 */
package app.feedback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RateResultContinuation extends ContinuationImpl {
    public int label;
    public final FeedbackReadinessManager this$0;
    public Object result;

    public RateResultContinuation(FeedbackReadinessManager feedbackReadinessManager, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = feedbackReadinessManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit tells markReviewShown to continue from the saved point with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markReviewShown(this);
    }
}
