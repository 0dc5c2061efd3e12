/*
 * A billing-aware destination that converts a product and its purchases into parcelables. It wraps
 * them in directions and hands those to u together with navController. The host activity,
 * BillingClient and IapBillingDataSource are kept as public properties for callers.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.billing.IapBillingDataSource
import app.billing2.ProductData
import app.billing2.Purchase2
import app.premium.ui.ActionPaymentFailedFragmentToPremiumProcessingFragment
import androidx.fragment.app.FragmentActivity as HostActivity
import app.main2.NavigableDestination
import com.android.billingclient.api.BillingClient
import com.obrezo.app.ui.premium.PurchaseParcelable
import com.obrezo.app.ui.premium.toProductDataParcelable
import com.obrezo.app.ui.premium.toPurchaseParcelable

class PremiumPurchaseDestination(
    val activity: HostActivity,
    val billingClient: BillingClient,
    val billingDataSource: IapBillingDataSource,
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), ActionTask, NavigableDestination {

    override val destinationId: Int = 2131362848

    /**
     * The product is required, but the purchase list may be null.
     */
    fun openPurchase(product: ProductData, purchases: List<Purchase2>?) {
        val productParcelable = product.toProductDataParcelable()
        // A null list stays null instead of becoming an empty array. An empty list gives an empty
        // array, and purchase order is kept.
        val purchaseParcelables: Array<PurchaseParcelable>? =
            purchases?.map { it.toPurchaseParcelable() }?.toTypedArray()
        val args = ActionPaymentFailedFragmentToPremiumProcessingFragment(
            productParcelable,
            purchaseParcelables
        )
        // The directions built from both parcelables go to u with this instance's navController.
        u(navController, args)
    }
}
