package app.di;

import Df.c_2;

import app.debug.FindChannelFilterContinuation;

/**
 * Saved state for syncFilter. result holds the value the coroutine resumes with.
 */
public final class SyncContinuation extends c_2 {
    public Object result;
    public int label;
    public final FindChannelFilterContinuation owner;

    public SyncContinuation(FindChannelFilterContinuation owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return owner.syncFilter(null, this);
    }
}
