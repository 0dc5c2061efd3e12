/*
 * Saves a long timestamp, the resume value and the step of a suspended
 * UseCaseRunner.fetchPlaybackInfo call, and resumes by calling it with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.debug.UseCaseRunner;

public final class TimestampContinuation extends ContinuationImpl {
    public long timestamp;
    public Object result;
    public final UseCaseRunner owner;
    public int label;

    public TimestampContinuation(UseCaseRunner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // 0L and null fill the leading parameters; the saved timestamp lives in this object.
        return owner.fetchPlaybackInfo(0L, null, this);
    }
}
