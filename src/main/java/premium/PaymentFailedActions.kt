package premium

import activity.PremiumPurchaseDestination
import androidx.lifecycle.viewModelScope
import app.billing.PurchasesQuery
import app.billing2.PremiumSubscription
import app.billing2.ProductData
import kotlinx.coroutines.launch

/** Opens the payment-failed screen once the user context is known; [onReady] then runs for a signed-in member. */
fun PaymentFailedViewModel.setUp(navigation: PremiumPurchaseDestination, onReady: () -> Unit) =
    navigateWhenUserContextConfirmed(navigation) { onReady() }

/**
 * Looks again for a purchase of [product]: a member who is premium by now leaves the screen
 * ([onPremium]); a purchase the store holds for the product goes to processing; else the screen stays.
 */
fun PaymentFailedViewModel.retryPurchase(product: ProductData, onPremium: () -> Unit) {
    args = product
    viewModelScope.launch {
        if (getUserContextOrNull()?.premiumAccess is PremiumSubscription) return@launch onPremium()
        val navigation = navigation as PremiumPurchaseDestination
        val purchases = PurchasesQuery(navigation.billingDataSource).execute().getOrNull().orEmpty()
            .filter { product.googleProduct.sku in it.skus }
        if (purchases.isNotEmpty()) navigation.openPurchase(product, purchases)
    }
}
