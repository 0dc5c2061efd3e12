/*
 * Holds the resume state for ProductResolver.findProductData, keeping a Product in L$0.
 */
package app.billing2;

public final class PassSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Product L$0;

    public final ProductResolver this$0;

    public PassSaveContinuation(ProductResolver productResolver, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = productResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        // The argument is null, so on resume findProductData gets the product only from L$0.
        return this.this$0.findProductData(null, this);
    }
}
