/*
 * Keeps the resume value and step of a suspended UseCaseRunner.runSignOutFlow call, and resumes it
 * by calling that method with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.debug.UseCaseRunner;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UseCaseRunner owner;

    public FlowContinuation(UseCaseRunner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step number in the low bits is left as it is.
        label |= Integer.MIN_VALUE;
        return owner.runSignOutFlow(this);
    }
}
