/*
 * Saved frame for MemberSessionRepositoryImpl.authenticate, holding a header object and the last
 * resume value.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreDContinuation extends ContinuationImpl {
    public Object header;
    public int state;
    public final MemberSessionRepositoryImpl owner;
    public Object result;

    public StoreDContinuation(MemberSessionRepositoryImpl repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks a resume. Both arguments are null, so authenticate must
        // restore its inputs from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.authenticate(null, null, this);
    }
}
