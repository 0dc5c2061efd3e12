/*
 * Holds the resume state for ProductResolver.findProductDataById, with a String in L$0 and a
 * second ProductResolver reference in L$1.
 */
package app.billing2;

public final class PassNameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public ProductResolver L$1;

    public String L$0;

    public final ProductResolver this$0;

    public PassNameContinuation(ProductResolver productResolver, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = productResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the resume by setting label's top bit.
        this.label |= Integer.MIN_VALUE;
        // Null replaces the id argument, so after resuming findProductDataById reads the saved
        // String from L$0.
        return this.this$0.findProductDataById(null, this);
    }
}
