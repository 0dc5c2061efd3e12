/*
 * Holds the resume state for DiscountBannerPresenter.computeDiscount. Only the delivered result
 * and label are kept between calls.
 */
package app.billing2;

public final class PassToggleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final DiscountBannerPresenter this$0;

    public PassToggleContinuation(DiscountBannerPresenter discountBannerPresenter, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = discountBannerPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        // The boolean argument is passed as false here whatever the first call used.
        return this.this$0.computeDiscount(false, this);
    }
}
