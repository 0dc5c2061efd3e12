/*
 * Holds the resume state for SubscriptionStatusManager.checkMemberStatus: a Member in L$0, a
 * Result in L$1 and two ints.
 */
package app.billing2;

import app.member.Member;
import app.model.state.Result;

public final class PassCloseTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Result L$1;

    public Member L$0;

    public int I$0;

    public int I$1;

    public final SubscriptionStatusManager this$0;

    public PassCloseTokenContinuation(SubscriptionStatusManager subscriptionStatusManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = subscriptionStatusManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Keeps label's lower bits and sets its top bit to mark the resume.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null here, so the member and other values needed after resuming
        // are read from the fields above.
        return this.this$0.checkMemberStatus(null, this);
    }
}
