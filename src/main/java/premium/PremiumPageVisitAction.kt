/*
 * Runs when the premium page is visited. After recording the visit, it may look up a pending
 * product for the auth context, then either resumes that purchase or refreshes the premium state.
 * The purchase state is read once, so every branch below uses the same snapshot.
 */
package premium

import activity.PurchaseDestination
import app.bootstrap.AuthContext
import app.premium.ui.ActionPremiumFragmentToPremiumProcessingFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import purchase.PurchaseInProgress
import purchase.PurchaseStateIdle
import com.obrezo.app.ui.premium.toParcelable
import tracking.logEvent

internal suspend fun PremiumViewModel.premiumPageVisitAction(authContext: AuthContext, navigation: PurchaseDestination) {
    val pageVisitAnalyticsUseCase = sendPremiumPageVisitAnalyticsUseCase
    pageVisitAnalyticsUseCase.eventTracker.trackEvent("premium_page_visit", emptyMap())
    pageVisitAnalyticsUseCase.eventLogger.logEvent("Premium Screen Visit")
    val currentPurchaseState = purchaseStateStream.value

    // A pending product is only looked up while idle or while a purchase is in progress
    val product = if (currentPurchaseState is PurchaseStateIdle || currentPurchaseState is PurchaseInProgress) {
        getPendingProductUseCase.execute(authContext)
    } else {
        null
    }
    // With no pending product, which includes every state other than idle or in progress, the
    // reload runs in a new coroutine on viewModelScope rather than inside this call.
    if (product == null) {
        viewModelScope.launch { premiumStateRefresh() }
    } else {
        // When idle, it navigates to the processing screen with the product. When a purchase is in
        // progress, it reopens confirmation with the products that purchase already holds.
        if (currentPurchaseState == PurchaseStateIdle) {
            navigation.navigate(
                navigation.navController,
                ActionPremiumFragmentToPremiumProcessingFragment(product.toParcelable())
            )
        } else if (currentPurchaseState is PurchaseInProgress) {
            navigation.openPurchaseConfirm(product, currentPurchaseState.products)
        } else {
            viewModelScope.launch { premiumStateRefresh() }
        }
    }
}
