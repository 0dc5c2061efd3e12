/*
 * Keeps the resume value and step of a suspended Navigator.refreshState call, and re-enters it
 * with itself on resume.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ads.client.Navigator;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Navigator owner;

    public StateContinuation(Navigator owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits still hold the step afterwards.
        label |= Integer.MIN_VALUE;
        return owner.refreshState(this);
    }
}
