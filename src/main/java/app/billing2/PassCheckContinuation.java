/*
 * Holds the suspended state of DiscountBannerPresenter.checkDiscount, with one saved value typed
 * Yf.Z_2 in L$0. When resumed, it stores the delivered value and calls checkDiscount again with
 * itself.
 */
package app.billing2;

public final class PassCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Yf.Z_2 L$0;

    public final DiscountBannerPresenter this$0;

    public PassCheckContinuation(DiscountBannerPresenter discountBannerPresenter, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = discountBannerPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps its lower bits, so checkDiscount can tell a resume
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkDiscount(this);
    }
}
