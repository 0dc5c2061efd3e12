/*
 * Holds FeedbackReadinessManager.restoreState's saved locals across suspensions: a FeedbackStore,
 * a FeedbackReadinessManager and an int, plus the resumed value and the resume point.
 */
package app.feedback;

import storage.FeedbackStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RateFlowContinuation extends ContinuationImpl {
    public FeedbackStore L$0;
    public FeedbackReadinessManager L$1;
    public int I$0;
    public int label;
    public final FeedbackReadinessManager this$0;
    public Object result;

    public RateFlowContinuation(FeedbackReadinessManager feedbackReadinessManager, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = feedbackReadinessManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so restoreState reuses these saved fields rather than
        // making a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreState(this);
    }
}
