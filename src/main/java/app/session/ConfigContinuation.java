/*
 * Suspension frame for SharedHandler.fetchFollowedChannels that keeps the handler and the resume
 * value. On resume it flags label's sign bit and calls that method again with itself.
 */
package app.session;

import app.cache.SharedHandler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public final SharedHandler owner;
    public Object result;
    public int label;

    public ConfigContinuation(SharedHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.fetchFollowedChannels(this);
    }
}
