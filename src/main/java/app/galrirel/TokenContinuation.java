/*
 * Resumption frame for MultiFactory.reAuthenticate: it records the delivered result and calls that
 * method again with this object.
 */
package app.galrirel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.debug.MultiFactory;

public final class TokenContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiFactory owner;

    public TokenContinuation(MultiFactory owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit lets the owner tell a resume apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return owner.reAuthenticate(null, null, this);
    }
}
