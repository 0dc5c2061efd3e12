/*
 * Ties a host activity, a BillingClient and an IapBillingDataSource to a navigation destination
 * with a fixed destinationId, and keeps all three as public properties.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.billing.IapBillingDataSource
import androidx.fragment.app.FragmentActivity as HostActivity
import app.main2.NavigableDestination
import com.android.billingclient.api.BillingClient

class BillingDestination(
    val activity: HostActivity,
    val billingClient: BillingClient,
    val billingDataSource: IapBillingDataSource,
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), ActionTask, NavigableDestination {

    override val destinationId: Int = 2131362898
    /**
     * Created once for each instance from the same navController, with variant 1.
     */
    val navHolder: NavControllerHolder = NavControllerHolder(navController, 1)
}
