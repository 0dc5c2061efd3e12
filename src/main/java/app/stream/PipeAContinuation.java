/*
 * Saved frame for FeatureAccessRepository.getFeatureFlags, keeping the feature access, the member
 * and the resume value across suspensions.
 */
package app.stream;

import app.member.Member;
import app.network.FeatureAccess;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipeAContinuation extends ContinuationImpl {
    public FeatureAccess source;
    public Object stream;
    public int state;
    public final FeatureAccessRepository owner;
    public Member member;

    public PipeAContinuation(FeatureAccessRepository repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.stream = result;
        // The sign bit of state marks a resume. getFeatureFlags is called with a null argument, so
        // it must read its inputs from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.getFeatureFlags(null, this);
    }
}
