/*
 * Saved frame for MemberSessionRepositoryImpl.signIn, holding a header object and the last resume
 * value.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreAContinuation extends ContinuationImpl {
    public Object header;
    public int state;
    public final MemberSessionRepositoryImpl owner;
    public Object result;

    public StoreAContinuation(MemberSessionRepositoryImpl repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks a resume. Because signIn gets two null arguments, it must
        // take its inputs from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.signIn(null, null, this);
    }
}
