/*
 * Keeps a second GetTracksForPlayerContextUseCase in previous, plus the resume value and step of a
 * suspended getRoutineForPlayerContext call, and re-enters that method with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionStageContinuation extends ContinuationImpl {
    public GetTracksForPlayerContextUseCase previous;
    public Object result;
    public final GetTracksForPlayerContextUseCase owner;
    public int label;

    public SessionStageContinuation(GetTracksForPlayerContextUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Null goes in for the leading argument, and this object carries the data.
        return owner.getRoutineForPlayerContext(null, this);
    }
}
