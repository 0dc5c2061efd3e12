/*
 * Holds PremiumViewModel.loadPremiumState's locals across suspensions: three booleans, two ints
 * and six object slots, from the pass offer to the view model itself. It also keeps the resumed
 * value and the resume point in label.
 */
package premium;

import app.billing2.PassOffer;
import app.billing2.ProductInfo;
import app.billing2.Subscription;

import coroutines.Continuation2;

public final class PaymentFlowContinuation extends Continuation2 {
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public int I$0;
    public int I$1;
    public PassOffer L$0;
    public ProductInfo L$1;
    public Subscription L$2;
    public String L$3;
    public PremiumPlan L$4;
    public PremiumViewModel L$5;
    public int label;
    public final PremiumViewModel this$0;
    public Object result;

    public PaymentFlowContinuation(PremiumViewModel premiumViewModel, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = premiumViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method is static, so the owning view model is passed in explicitly alongside this
        // continuation.
        return PremiumViewModel.loadPremiumState(this.this$0, this);
    }
}
