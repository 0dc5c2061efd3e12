/*
 * Holds the resume value and step of a suspended FindChannelFilterContinuation.syncFilter call,
 * and resumes by calling syncFilter with null and itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.debug.FindChannelFilterContinuation;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FindChannelFilterContinuation owner;

    public SyncContinuation(FindChannelFilterContinuation owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After this, step 1 reads as -2147483647.
        label |= Integer.MIN_VALUE;
        return owner.syncFilter(null, this);
    }
}
