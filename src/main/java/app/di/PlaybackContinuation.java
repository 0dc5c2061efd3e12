/*
 * Keeps the Result request, the current PlayerContextInfo, the step and count integers, the resume
 * value and the label of a suspended GoogleAuthUseCase.resumePlayback call; on resume it calls
 * resumePlayback with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.core2.GoogleAuthUseCase;
import app.model.state.Result;
import player.PlayerContextInfo;

public final class PlaybackContinuation extends ContinuationImpl {
    public Result request;
    public PlayerContextInfo track;
    public int step;
    public int count;
    public Object result;
    public final GoogleAuthUseCase owner;
    public int label;

    public PlaybackContinuation(GoogleAuthUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // For label 1, this gives -2147483647.
        label |= Integer.MIN_VALUE;
        return owner.resumePlayback(this);
    }
}
