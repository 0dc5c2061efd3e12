/*
 * Keeps the resume value and step of a suspended ComponentDispatcher.fetchDefaultContext call, and
 * re-enters it with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.core2.ComponentDispatcher;

public final class ReleaseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ComponentDispatcher owner;

    public ReleaseContinuation(ComponentDispatcher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 1 becomes -2147483647, and the low bits keep the step.
        label |= Integer.MIN_VALUE;
        return owner.fetchDefaultContext(this);
    }
}
