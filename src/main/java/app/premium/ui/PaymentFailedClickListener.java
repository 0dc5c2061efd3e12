package app.premium.ui;

import android.view.View;

import activity.PremiumPurchaseDestination;

import com.obrezo.app.ui.premium.PaymentFailedFragment;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import premium.CheckoutAnalyticsAction;
import premium.PaymentFailedViewModel;
import premium.PremiumNotificationAction;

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
                PaymentFailedViewModel viewModel = paymentFailedFragment.getViewModel();
                // Throws NullPointerException here if no view model was returned, before anything
                // is launched.
                viewModel.getClass();
                // An empty context with DEFAULT start schedules the action at once on the scope's
                // own dispatcher; onClick returns without waiting.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CheckoutAnalyticsAction(viewModel).invoke(continuation));
                break;
            // The navigation object is cast to PremiumPurchaseDestination, and navigate receives
            // no arguments and no options.
            case 1:
                ((PremiumPurchaseDestination) paymentFailedFragment.getViewModel().getNavigation()).getNavController().navigate(2131361888, null, null);
                break;
            default:
                PaymentFailedViewModel viewModel2 = paymentFailedFragment.getViewModel();
                viewModel2.getClass();
                // Same launch pattern as selector 0, but with the notification action.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PremiumNotificationAction(viewModel2).invoke(continuation));
                break;
        }
    }
}
