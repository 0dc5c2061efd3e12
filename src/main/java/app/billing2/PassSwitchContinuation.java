/*
 * Holds the resume state for DiscountBannerPresenter.refreshBanner: an Object in L$0, a Yf.Z_2 in
 * L$1 and a boolean in Z$0.
 */
package app.billing2;

public final class PassSwitchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Yf.Z_2 L$1;

    public boolean Z$0;

    public Object L$0;

    public final DiscountBannerPresenter this$0;

    public PassSwitchContinuation(DiscountBannerPresenter discountBannerPresenter, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = discountBannerPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        // refreshBanner is static and takes the presenter first. The false literal stands in for
        // the flag, so after resuming the saved Z$0 has to supply it.
        return DiscountBannerPresenter.refreshBanner(this.this$0, false, this);
    }
}
