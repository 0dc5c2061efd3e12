/*
 * Suspended state of scheduleRefreshes, saving a List, an Iterator and an int. On resume it
 * records the result, sets label's sign bit and calls scheduleRefreshes with a null first argument
 * and this continuation.
 */
package app.cache2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import java.util.List;

public final class ProfileIterationContinuation extends ContinuationImpl {
    public List L$0;
    public Iterator L$1;
    public int I$0;
    public int label;
    public Object result;
    public final CacheableImageManager this$0;

    public ProfileIterationContinuation(CacheableImageManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleRefreshes(null, this);
    }
}
