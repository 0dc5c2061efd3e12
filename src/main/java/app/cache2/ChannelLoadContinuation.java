/*
 * Carries the suspended state of CacheableContentManager.refresh: a MutexLock reference, two ints
 * and a flag. Resuming saves the result, sets the sign bit of label and calls refresh again with
 * this object.
 */
package app.cache2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locking.MutexLock;

public final class ChannelLoadContinuation extends ContinuationImpl {
    public MutexLock L$0;
    public int I$0;
    public int I$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final CacheableContentManager this$0;

    public ChannelLoadContinuation(CacheableContentManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refresh(this);
    }
}
