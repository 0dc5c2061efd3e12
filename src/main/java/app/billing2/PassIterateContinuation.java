/*
 * Holds the resume state for ProductResolver.loadProductDataList: a Collection in L$0, an Iterator
 * in L$1 and three ints. This lets the method continue a loop across suspensions.
 */
package app.billing2;

import java.util.Collection;
import java.util.Iterator;

public final class PassIterateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Iterator L$1;

    public Collection L$0;

    public int I$0;

    public int I$1;

    public int I$2;

    public final ProductResolver this$0;

    public PassIterateContinuation(ProductResolver productResolver, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = productResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        // No arguments are re-supplied, so the collection, the iterator position and the counters
        // come only from these fields.
        return this.this$0.loadProductDataList(this);
    }
}
