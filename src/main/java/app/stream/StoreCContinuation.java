/*
 * Saved frame for MemberSessionRepositoryImpl.saveSession, holding the member session and the last
 * resume value.
 */
package app.stream;

import app.member.MemberSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreCContinuation extends ContinuationImpl {
    public MemberSession header;
    public int state;
    public final MemberSessionRepositoryImpl owner;
    public Object result;

    public StoreCContinuation(MemberSessionRepositoryImpl repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks a resume. The session argument is null, so saveSession must
        // read it back from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.saveSession(null, this);
    }
}
