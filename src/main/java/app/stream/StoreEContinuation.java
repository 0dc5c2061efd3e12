/*
 * Saved frame for MemberSessionRepositoryImpl.signInWithThirdParty, holding a header object and
 * the last resume value.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreEContinuation extends ContinuationImpl {
    public Object header;
    public int state;
    public final MemberSessionRepositoryImpl owner;
    public Object result;

    public StoreEContinuation(MemberSessionRepositoryImpl repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks a resume. All six inputs are passed as null, so
        // signInWithThirdParty must rebuild them from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.signInWithThirdParty(null, null, null, null, null, null, this);
    }
}
