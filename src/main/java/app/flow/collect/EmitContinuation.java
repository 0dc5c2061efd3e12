/*
 * Holds the resume value and step of a suspended Navigation.e call, and on resume calls e with
 * null and itself.
 */
package app.flow.collect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Navigation owner;

    public EmitContinuation(Navigation owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step in the low bits is kept.
        label |= Integer.MIN_VALUE;
        return owner.e(null, this);
    }
}
