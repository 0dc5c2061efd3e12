/*
 * Keeps FeedbackReadinessManager.recordReviewResponse's state between suspensions: the
 * ReviewResponse in L$0, the resumed value in result and the resume point in label.
 */
package app.feedback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RateStatusContinuation extends ContinuationImpl {
    public ReviewResponse L$0;
    public int label;
    public final FeedbackReadinessManager this$0;
    public Object result;

    public RateStatusContinuation(FeedbackReadinessManager feedbackReadinessManager, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = feedbackReadinessManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets recordReviewResponse tell this resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recordReviewResponse(null, this);
    }
}
