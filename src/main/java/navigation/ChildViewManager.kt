package navigation

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.tasks.NavigationDestination
import com.obrezo.app.R
import partners.AdvertisingPartnerInfoLinkProvider

/** The privacy dialog's navigation: to the data-preference settings, the app's pages, and closing. */
class ChildViewManager(
    val activity: FragmentActivity,
    navController: NavController,
    val partnerInfoLinkProvider: AdvertisingPartnerInfoLinkProvider,
) : NavigationDestination(navController) {
    override val destinationId: Int = R.id.privacyDialog

    @JvmField
    val navHost: NavController = navController
}
