/*
 * Suspension frame for TaggedHolder.getChannelFilter that keeps a String id and the resume value.
 * On resume it re-enters getChannelFilter with a null first argument and itself.
 */
package app.session;

import app.core3.TaggedHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionIdContinuation extends ContinuationImpl {
    public final TaggedHolder owner;
    public String id;
    public Object result;
    public int label;

    public SessionIdContinuation(TaggedHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.getChannelFilter(null, this);
    }
}
