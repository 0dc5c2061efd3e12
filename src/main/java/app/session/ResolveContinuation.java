/*
 * Suspension frame for ComponentDispatcher.updateFollowedChannels that stores the resume value. On
 * resume it calls that method again with a null first argument and itself. Its constructor accepts
 * any Continuation as the caller.
 */
package app.session;

import app.core2.ComponentDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public final ComponentDispatcher owner;
    public Object result;
    public int label;

    public ResolveContinuation(ComponentDispatcher owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.updateFollowedChannels(null, this);
    }
}
