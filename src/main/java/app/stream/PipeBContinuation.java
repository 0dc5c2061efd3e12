/*
 * Saved frame for FeatureAccessRepository.checkFeatureAccess, keeping the feature option, the
 * member and the resume value across suspensions.
 */
package app.stream;

import app.member.FeatureOption;
import app.member.Member;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipeBContinuation extends ContinuationImpl {
    public FeatureOption source;
    public int state;
    public final FeatureAccessRepository owner;
    public Object stream;
    public Member member;

    public PipeBContinuation(FeatureAccessRepository repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.stream = result;
        // The sign bit of state marks a resume. Both arguments are null, so checkFeatureAccess has
        // to take its inputs from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.checkFeatureAccess(null, null, this);
    }
}
