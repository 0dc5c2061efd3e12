package premium

import app.auth.member
import app.billing2.PurchaseResult
import app.extensions.launchPurchase
import app.purchase.PurchaseInProgress
import app.purchase.PurchaseState
import app.router.PremiumNavigation

internal class CheckoutAnalyticsAction(
    val viewModel: PaymentFailedViewModel
) {
    suspend operator fun invoke() {
        // Without an auth context nothing happens, not even the analytics event.
        val authContext = viewModel.getAuthContext() ?: return
        viewModel.sendInitiatedCheckoutAnalyticsUseCase()
        // The stream value must be a PurchaseState, or the cast throws.
        when (val purchaseState = viewModel.purchaseStateStream.value as PurchaseState) {
            PurchaseState.Idle -> {
                val navigation = viewModel.navigation as PremiumNavigation
                val member = authContext.member()
                // The result screen opens only on SUCCESS. Any other result leaves the user where
                // they are.
                if (navigation.launchPurchase(
                        member,
                        viewModel.product.productId,
                        navigation.purchaseContext,
                        navigation.billingClient,
                        navigation.purchaseScope
                    ) == PurchaseResult.SUCCESS
                )
                    (viewModel.navigation as PremiumNavigation).openPurchaseResult(viewModel.product, null)
            }
            is PurchaseInProgress -> (viewModel.navigation as PremiumNavigation).openPurchaseResult(viewModel.product, purchaseState.purchase)
            else -> (viewModel.navigation as PremiumNavigation).openPurchaseResult(viewModel.product, null)
        }
    }
}
