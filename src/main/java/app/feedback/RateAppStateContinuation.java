/*
 * Keeps AppFeedbackManager.handleEvent's state between suspensions: the FeedbackEvent in L$0, the
 * resumed value in result and the resume point in label.
 */
package app.feedback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RateAppStateContinuation extends ContinuationImpl {
    public FeedbackEvent L$0;
    public Object result;
    public int label;
    public final AppFeedbackManager this$0;

    public RateAppStateContinuation(AppFeedbackManager appFeedbackManager, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = appFeedbackManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets handleEvent tell this resumption from a fresh call and reuse this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleEvent(null, false, this);
    }
}
