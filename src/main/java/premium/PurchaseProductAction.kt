/*
 * Starts a purchase. It requires a logged-in member who is not already premium, reports that
 * checkout started, then picks the product and the route. Only a Google Play build with a known
 * product uses native billing; any other case falls back to the web SSO purchase page.
 */
package premium

import account.requireMember
import activity.PurchaseDestination
import app.billing.flow.NavigationUtils
import app.billing2.PurchaseResult
import app.main2.AppStore
import app.premium.ui.ActionPremiumFragmentToPremiumProcessingFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.obrezo.app.ui.premium.toParcelable

internal suspend fun PremiumViewModel.purchaseProductAction(initialSku: String?) {
    val member = authContext?.requireMember()
    val purchaseMode = "purchaseProduct(sku=${initialSku ?: "[null]"}"

    // Member is also null when authContext is null. Both cases log and return before any analytics
    // are sent.
    if (member === null) {
        logger.fatal("$purchaseMode: no member logged in")
        return
    }

    val currentState = mutableState.value
    if (currentState?.premiumState == PremiumState.ACTIVE_PREMIUM) {
        logger.fatal("$purchaseMode: already premium.")
        return
    }

    sendInitiatedCheckoutAnalyticsUseCase.sendInitiatedCheckout()

    // A given SKU must match a googleProduct.sku in productDataList; otherwise productData is null
    // and the web route is taken. Without a SKU, the view model's own productData is used.
    val productData = if (initialSku != null) {
        productDataList.firstOrNull { it.googleProduct.sku == initialSku }
    } else {
        this.productData
    }
    if (appStore != AppStore.GOOGLE_PLAY || productData == null) {
        logger.warn("$purchaseMode: Starting web purchase. Product: ${if (productData == null) "unavailable" else "available"} appStore: $appStore")
        viewModelScope.launch { premiumSsoUrlAction() }
    } else {
        logger.warn("$purchaseMode: Starting Google Play purchase flow")
        val destination = navigation as PurchaseDestination
        // Any result other than SUCCESS reopens purchase confirmation for the product, with no
        // list of products.
        when (NavigationUtils.launchPurchaseFlow(destination, member, productData.googleProduct, destination.billingClient, destination.billingDataSource, destination.activity)) {
            PurchaseResult.SUCCESS -> {
                val successDestination = navigation as PurchaseDestination
                successDestination.navigate(
                    successDestination.navController,
                    ActionPremiumFragmentToPremiumProcessingFragment(productData.toParcelable())
                )
            }

            else -> {
                (navigation as PurchaseDestination).openPurchaseConfirm(productData, null)
            }
        }
    }
}
