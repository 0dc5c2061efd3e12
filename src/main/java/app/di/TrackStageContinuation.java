/*
 * Holds the PlayerContextInfo, resume value and step of a suspended
 * GetTracksForPlayerContextUseCase.getTracksForPlayerContext call, and re-enters it with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import player.PlayerContextInfo;

public final class TrackStageContinuation extends ContinuationImpl {
    public PlayerContextInfo track;
    public Object result;
    public final GetTracksForPlayerContextUseCase owner;
    public int label;

    public TrackStageContinuation(GetTracksForPlayerContextUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Null goes in for the leading argument; this object brings the saved track back.
        return owner.getTracksForPlayerContext(null, this);
    }
}
