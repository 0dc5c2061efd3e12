/*
 * Suspension frame for MultiModeTask.handleCoroutine that stores the resume value. On resume it
 * sets label's sign bit and re-enters handleCoroutine with itself as the frame.
 */
package app.session;

import app.tasks2.MultiModeTask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final MultiModeTask owner;
    public Object result;
    public int label;

    public FetchContinuation(MultiModeTask owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleCoroutine(this);
    }
}
