/*
 * Resumption frame for TaggedHolder.reAuthenticate: it stores the result it is handed and
 * re-enters that method with itself as the continuation.
 */
package app.galrirel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.core2.TaggedHolder;

public final class SessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TaggedHolder owner;

    public SessionContinuation(TaggedHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, and the step number stays in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return owner.reAuthenticate(null, null, null, this);
    }
}
