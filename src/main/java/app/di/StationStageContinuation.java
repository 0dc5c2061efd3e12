package app.di;

import Df.c_2;

import app.cache2.RadioRoutine;

/**
 * Saved state for updatePlayerContextWithRoutine. station keeps its value across a suspension.
 */
public final class StationStageContinuation extends c_2 {
    public RadioRoutine station;
    public Object result;
    public final GetTracksForPlayerContextUseCase owner;
    public int label;

    public StationStageContinuation(GetTracksForPlayerContextUseCase owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return owner.updatePlayerContextWithRoutine(null, this);
    }
}
