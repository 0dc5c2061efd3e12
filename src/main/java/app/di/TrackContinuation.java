/*
 * Keeps the PlayerContextInfo and index of a suspended
 * LoadTracksIfNeededUseCase.loadTracksIfNeeded call, with its resume value and step, and re-enters
 * it with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import player.PlayerContextInfo;

public final class TrackContinuation extends ContinuationImpl {
    public PlayerContextInfo track;
    public int index;
    public Object result;
    public final LoadTracksIfNeededUseCase owner;
    public int label;

    public TrackContinuation(LoadTracksIfNeededUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, leaving the step intact.
        label |= Integer.MIN_VALUE;
        return owner.loadTracksIfNeeded(null, this);
    }
}
