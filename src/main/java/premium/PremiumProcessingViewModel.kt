package premium

import activity.ActionTask
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.GooglePurchaseProcessor
import app.billing.IapBillingDataSource
import app.billing.PurchasesQuery
import app.billing2.PremiumSubscription
import app.billing2.ProductData
import app.billing2.Purchase2
import app.callbacks.ToolbarConfig
import app.main2.AuthenticatedNavigation
import app.main2.AuthenticatedViewModel
import app.premium.ui.ActionToPaymentFailedArgs
import app.tasks.NavigationDestination
import com.obrezo.app.R
import com.obrezo.app.ui.premium.toParcelable
import com.obrezo.app.ui.premium.toPurchaseParcelable
import kotlinx.coroutines.launch
import purchase.PurchaseInProgress
import purchase.PurchaseState

/**
 * The purchase-processing screen: sends the store's purchase of the product to the purchase
 * processor (server verification, payment, acknowledgement), then opens the completed dialog when
 * the member is premium, else the payment-failed screen.
 */
class PremiumProcessingViewModel : AuthenticatedViewModel() {
    override val analyticsSection: String? = "Processing"
    override val toolbarConfig: ToolbarConfig = ToolbarConfig.DEFAULT

    lateinit var purchaseProcessor: GooglePurchaseProcessor
    lateinit var billingDataSource: IapBillingDataSource

    /** Where the processed purchase ended. */
    val outcome = MutableLiveData<PurchaseState>()

    fun bindNavigation(navigation: AuthenticatedNavigation, onReady: () -> Unit) = navigateWhenUserContextConfirmed(navigation) { onReady() }

    /** Processes the purchase of [productData] among [purchases] (the store's own, when none are given). */
    fun processNewPurchase(productData: ProductData, purchases: List<Purchase2>?) = viewModelScope.launch {
        val authContext = getUserContextOrNull() ?: return@launch
        val storePurchases = purchases ?: PurchasesQuery(billingDataSource).execute().getOrNull().orEmpty()
        val product = productData.googleProduct
        val transaction = storePurchases.lastOrNull { product.sku in it.skus }
        val state = if (transaction == null) PurchaseInProgress(purchases)
        else purchaseProcessor.startProcessing(authContext, transaction, product, listOf(product)).await() as PurchaseState
        outcome.value = state
        val navigation = navigation as NavigationDestination
        if (getUserContextOrNull()?.premiumAccess is PremiumSubscription) {
            navigation.navigate(navigation.navController, R.id.action_premiumProcessingFragment_to_purchaseCompleted)
        } else {
            (navigation as ActionTask).u(navigation.navController, ActionToPaymentFailedArgs(productData.toParcelable(), storePurchases.map { it.toPurchaseParcelable() }.toTypedArray()))
        }
    }
}
