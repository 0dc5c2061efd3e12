/*
 * Follows the same pattern as PremiumPurchaseDestination but builds
 * ActionPremiumFragmentToPaymentFailedFragment directions. It also lets callers pass any
 * NavDirections through the same u call. Its destinationId matches the value NavigationActions
 * navigates to when playback finishes.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.billing.IapBillingDataSource
import app.billing2.ProductData
import app.billing2.Purchase2
import app.premium.ui.ActionPremiumFragmentToPaymentFailedFragment
import androidx.fragment.app.FragmentActivity as HostActivity
import app.main2.NavigableDestination
import com.android.billingclient.api.BillingClient
import androidx.navigation.NavDirections
import com.obrezo.app.ui.premium.PurchaseParcelable
import com.obrezo.app.ui.premium.toProductDataParcelable
import com.obrezo.app.ui.premium.toPurchaseParcelable

class PurchaseDestination(
    val activity: HostActivity,
    val billingClient: BillingClient,
    val billingDataSource: IapBillingDataSource,
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), ActionTask, NavigableDestination {

    override val destinationId: Int = 2131362894

    /**
     * Converts a product and an optional purchase list into parcelables before the directions are
     * built.
     */
    fun openPurchaseConfirm(product: ProductData, purchases: List<Purchase2>?) {
        val productParcelable = product.toProductDataParcelable()
        // A null input gives a null output. A list of two purchases gives a two-element array in
        // the same order.
        val purchaseParcelables: Array<PurchaseParcelable>? =
            purchases?.map { it.toPurchaseParcelable() }?.toTypedArray()
        val args = ActionPremiumFragmentToPaymentFailedFragment(
            productParcelable,
            purchaseParcelables
        )
        // The purchase paths and navigate all go through u.
        u(navController, args)
    }

    /** Follows [directions] from this screen (while it is the current one). */
    fun navigate(navController: NavBackStackEntry, directions: NavDirections) = u(navController, directions)
}
