/*
 * Holds the resume state for DiscountBannerPresenter.applyOffer, keeping the offer in L$0.
 */
package app.billing2;

public final class PassEnableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public PassOffer L$0;

    public final DiscountBannerPresenter this$0;

    public PassEnableContinuation(DiscountBannerPresenter discountBannerPresenter, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = discountBannerPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and leaves the lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        // Null stands in for the offer argument, so after resuming applyOffer needs L$0.
        return this.this$0.applyOffer(null, this);
    }
}
