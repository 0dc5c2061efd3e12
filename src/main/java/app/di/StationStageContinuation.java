/*
 * Keeps the RadioRoutine, resume value and step of a suspended
 * GetTracksForPlayerContextUseCase.updatePlayerContextWithRoutine call, and re-enters that method
 * with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.cache2.RadioRoutine;

public final class StationStageContinuation extends ContinuationImpl {
    public RadioRoutine station;
    public Object result;
    public final GetTracksForPlayerContextUseCase owner;
    public int label;

    public StationStageContinuation(GetTracksForPlayerContextUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // The leading argument is null; this object carries the data in.
        return owner.updatePlayerContextWithRoutine(null, this);
    }
}
