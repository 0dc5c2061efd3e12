/*
 * Loads the products on sale into plans, each with its monthly price. When the member picks one,
 * it checks the member, sends the checkout analytics and launches the store purchase flow. Then it
 * navigates to processing or to payment failed, depending on whether the launch succeeded.
 * selectProduct casts the inherited navigation to BillingDestination, the type that bindNavigation
 * receives.
 */
package premium

import activity.BillingDestination
import androidx.lifecycle.viewModelScope
import app.billing.flow.NavigationUtils
import app.billing2.PremiumSubscription
import app.billing2.ProductData
import app.billing2.ProductDataRepository
import app.billing2.PurchaseResult
import app.debug.SendInitiatedCheckoutAnalyticsUseCase
import app.main2.AuthenticatedViewModel
import app.premium.ui.PlansToPaymentFailedAction
import app.premium.ui.PlansToProcessingAction
import com.obrezo.app.ui.premium.toParcelable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The plan-picking screen: the plans' products with their monthly price; picking one opens the
 * store's purchase flow (processing when it launched, payment failed when not). A premium member
 * is never sent to the store.
 */
class PremiumPlansViewModel : AuthenticatedViewModel() {
    override val analyticsSection: String? = "Plans"

    lateinit var productDataRepository: ProductDataRepository
    lateinit var sendInitiatedCheckoutAnalyticsUseCase: SendInitiatedCheckoutAnalyticsUseCase

    /** The plans on sale; null while loading. */
    val plans = MutableStateFlow<List<ProductDisplayInfo>?>(null)

    fun bindNavigation(navigation: BillingDestination, onReady: () -> Unit) = navigateWhenUserContextConfirmed(navigation) { onReady() }

    fun loadPlans() = viewModelScope.launch { loadProducts() }

    suspend fun loadProducts() {
        plans.value = productDataRepository.getProductDataList().map {
            // A product with a null monthly price gets PricePresentation.Empty, so no price is
            // shown rather than a zero.
            ProductDisplayInfo(it, pricePresentation = it.monthlyPriceMicros()?.let(::MonthlyPrice) ?: PricePresentation.Empty)
        }
    }

    suspend fun selectProduct(productData: ProductData) {
        // With no user context the call returns quietly. A premium member is only logged and stops
        // before the analytics or the store, so the purchase flow never opens for them.
        val authContext = getUserContextOrNull() ?: return
        if (authContext.premiumAccess is PremiumSubscription) return logger.warn("selectProduct: already premium.")
        sendInitiatedCheckoutAnalyticsUseCase.sendInitiatedCheckout()
        val navigation = navigation as BillingDestination
        val launched = NavigationUtils.launchPurchaseFlow(
            navigation, authContext.memberSession.member, productData.googleProduct, navigation.billingClient, navigation.billingDataSource, navigation.activity
        )
        val product = productData.toParcelable()
        // Only PurchaseResult.SUCCESS leads to processing. Any other result opens payment failed,
        // carrying the same parcelable product.
        navigation.u(navigation.navController, if (launched == PurchaseResult.SUCCESS) PlansToProcessingAction(product) else PlansToPaymentFailedAction(product))
    }
}
