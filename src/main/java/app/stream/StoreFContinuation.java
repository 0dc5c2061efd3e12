/*
 * Saved frame for MemberSessionRepositoryImpl.fetchMemberSession, holding a header object and the
 * last resume value.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreFContinuation extends ContinuationImpl {
    public Object header;
    public int state;
    public final MemberSessionRepositoryImpl owner;
    public Object result;

    public StoreFContinuation(MemberSessionRepositoryImpl repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // fetchMemberSession takes only this frame, so the sign bit is what tells it to continue.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchMemberSession(this);
    }
}
