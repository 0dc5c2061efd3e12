/*
 * Keeps the TrackPlayer, an enabled flag, the resume value and the step of a suspended
 * PlaybackEndUseCase.invoke call, and resumes by invoking it with null and itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.playback4.TrackPlayer;

public final class TrackToggleContinuation extends ContinuationImpl {
    public TrackPlayer track;
    public boolean enabled;
    public Object result;
    public int label;
    public final PlaybackEndUseCase owner;

    public TrackToggleContinuation(PlaybackEndUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit.
        label |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
