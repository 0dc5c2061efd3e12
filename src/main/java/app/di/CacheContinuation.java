package app.di;

import Df.c_2;

import app.auth.ViewModelProperty;

/**
 * Saved state for loadCached. result holds the value delivered on resume.
 */
public final class CacheContinuation extends c_2 {
    public Object result;
    public int label;
    public final ViewModelProperty owner;

    public CacheContinuation(ViewModelProperty owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return ViewModelProperty.loadCached(owner, null, false, this);
    }
}
