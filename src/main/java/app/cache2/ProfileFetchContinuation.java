/*
 * Resumption state for scheduleChannelRefreshes, with no saved values besides label and result.
 * Resuming stores the result, sets label's sign bit and calls the method again with this object.
 */
package app.cache2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileFetchContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CacheableImageManager this$0;

    public ProfileFetchContinuation(CacheableImageManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleChannelRefreshes(this);
    }
}
