package app.premium.ui;

import android.view.View;

import activity.PremiumPurchaseDestination;

import com.obrezo.app.ui.premium.PaymentFailedFragment;

import coroutines.CoroutineLaunchers;

import premium.CheckoutAnalyticsAction;
import premium.PaymentFailedViewModel;
import premium.PremiumNotificationAction;

import reflect.KProperty;

public final class PaymentFailedClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final PaymentFailedFragment f$0;

    public PaymentFailedClickListener(PaymentFailedFragment paymentFailedFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = paymentFailedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        PaymentFailedFragment paymentFailedFragment = this.f$0;
        switch (i) {
            case 0:
                KProperty[] kPropertyArr = PaymentFailedFragment.propertyRefs;
                PaymentFailedViewModel viewModel = paymentFailedFragment.getViewModel();
                viewModel.getClass();
                CoroutineLaunchers.launch(androidx.lifecycle.S_2.g(viewModel), null, null, new CheckoutAnalyticsAction(viewModel, null), 3);
                break;
            case 1:
                KProperty[] kPropertyArr2 = PaymentFailedFragment.propertyRefs;
                ((PremiumPurchaseDestination) paymentFailedFragment.getViewModel().getNavigator()).navController.navigate(2131361888, null, null);
                break;
            default:
                KProperty[] kPropertyArr3 = PaymentFailedFragment.propertyRefs;
                PaymentFailedViewModel viewModel2 = paymentFailedFragment.getViewModel();
                viewModel2.getClass();
                CoroutineLaunchers.launch(androidx.lifecycle.S_2.g(viewModel2), null, null, new PremiumNotificationAction(viewModel2, null), 3);
                break;
        }
    }
}
