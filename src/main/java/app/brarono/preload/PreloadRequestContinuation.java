/*
 * Keeps resolveVoteDirection's suspended state, an AuthContext and a Track, between steps.
 * Resuming stores the result, sets label's sign bit and calls resolveVoteDirection again with null
 * for both arguments and this object.
 */
package app.brarono.preload;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.bootstrap.AuthContext;
import cache.Track;

public final class PreloadRequestContinuation extends ContinuationImpl {
    public AuthContext L$0;
    public Track L$1;
    public int label;
    public Object result;
    public final VoteDirectionResolver this$0;

    public PreloadRequestContinuation(VoteDirectionResolver owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveVoteDirection(null, null, this);
    }
}
