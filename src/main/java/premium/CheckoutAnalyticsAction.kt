/*
 * Sends the initiated-checkout analytics event, then routes toward purchase based on the current
 * purchase state. When idle, it first launches the billing flow and opens the purchase screen only
 * if that launch returns SUCCESS. An in-progress purchase is handed to the purchase screen, and
 * any other state opens it with no purchase.
 */
package premium

import activity.PremiumPurchaseDestination as PremiumNavigation
import app.auth.member
import app.billing.flow.NavigationUtils
import app.billing2.PurchaseResult
import purchase.PurchaseInProgress
import purchase.PurchaseState

internal class CheckoutAnalyticsAction(
    val viewModel: PaymentFailedViewModel
) {
    suspend operator fun invoke() {
        // Without a user context, neither the analytics event nor any navigation happens.
        val authContext = viewModel.getUserContextOrNull() ?: return
        viewModel.sendInitiatedCheckoutAnalyticsUseCase()
        when (val purchaseState = viewModel.purchaseStateStream.value as PurchaseState) {
            PurchaseState.Idle -> {
                val navigation = viewModel.navigation as PremiumNavigation
                val member = authContext.member()
                // Any result other than SUCCESS leaves the user where they are, with nothing
                // opened.
                if (NavigationUtils.launchPurchaseFlow(
                        navigation,
                        member,
                        viewModel.args.googleProduct,
                        navigation.billingClient,
                        navigation.billingDataSource,
                        navigation.activity
                    ) == PurchaseResult.SUCCESS
                )
                    (viewModel.navigation as PremiumNavigation).openPurchase(viewModel.args, null)
            }
            is PurchaseInProgress -> (viewModel.navigation as PremiumNavigation).openPurchase(viewModel.args, purchaseState.purchase)
            else -> (viewModel.navigation as PremiumNavigation).openPurchase(viewModel.args, null)
        }
    }
}
