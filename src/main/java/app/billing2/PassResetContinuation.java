/*
 * Holds the resume state for ProductResolver.loadProductDataForProduct, keeping a Product in L$0.
 */
package app.billing2;

public final class PassResetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Product L$0;

    public final ProductResolver this$0;

    public PassResetContinuation(ProductResolver productResolver, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = productResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        // Null replaces the product argument, so the method uses L$0 after resuming.
        return this.this$0.loadProductDataForProduct(null, this);
    }
}
