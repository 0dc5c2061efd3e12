/*
 * Keeps the suspended state of scheduleAllRefreshes: a Collection, an Iterator, one more object
 * and two ints saved between steps. Resuming saves the incoming result, sets label's sign bit and
 * re-enters the method with this object.
 */
package app.cache2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Collection;
import java.util.Iterator;

public final class ProfileCollectionContinuation extends ContinuationImpl {
    public Collection L$0;
    public Iterator L$1;
    public Object L$2;
    public int I$0;
    public int I$1;
    public int label;
    public Object result;
    public final CacheableImageManager this$0;

    public ProfileCollectionContinuation(CacheableImageManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scheduleAllRefreshes(this);
    }
}
