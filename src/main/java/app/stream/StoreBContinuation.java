/*
 * Saved frame for MemberSessionRepositoryImpl.refreshSession, holding a Success header and the
 * last resume value.
 */
package app.stream;

import app.model.state.Success;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreBContinuation extends ContinuationImpl {
    public Success header;
    public int state;
    public final MemberSessionRepositoryImpl owner;
    public Object result;

    public StoreBContinuation(MemberSessionRepositoryImpl repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // refreshSession takes only this frame, so the sign bit alone tells it to continue rather
        // than start over.
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshSession(this);
    }
}
