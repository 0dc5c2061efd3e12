/*
 * Holds the resume value and step of a suspended ViewModelProperty.loadCached call, and on resume
 * calls that static method again with the owner and this object.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.auth.ViewModelProperty;

public final class CacheContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ViewModelProperty owner;

    public CacheContinuation(ViewModelProperty owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes -2147483647 here, and its low bits still read 1.
        label |= Integer.MIN_VALUE;
        return ViewModelProperty.loadCached(owner, null, false, this);
    }
}
