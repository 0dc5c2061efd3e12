/*
 * Routes the privacy screen's links. The terms and the privacy policy open through a global action
 * to the in-app web page screen. The other three pages are handed to openUrl with the activity.
 */
package links

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.tasks.NavigationDestination
import app.web.WebPageArgs
import app.web.openUrl
import com.obrezo.app.R
import partners.AdvertisingPartnerInfoLinkProvider

/** The privacy screen's links: the app's own pages in its web view, the ads pages in the browser. */
class PrivacyLinksNavigation(
    val activity: FragmentActivity,
    navController: NavController,
    private val partnerInfoLinkProvider: AdvertisingPartnerInfoLinkProvider,
) : NavigationDestination(navController) {
    override val destinationId: Int = R.id.privacySettingsFragment

    /**
     * WebPageArgs carries the url and two fixed flags, packed into the bundle that the global
     * action's destination reads.
     */
    private fun openPage(url: String) =
        navController.navigate(R.id.action_global_webPageFragment, WebPageArgs(url, false, true).toBundle())

    fun openTermsOfService() = openPage("https://www.streaming.example/member/tos")

    fun openPrivacyPolicy() = openPage("https://www.streaming.example/member/privacy")

    fun openGdprNotice() = openUrl(activity, Uri.parse("https://www.google.com/intl/en/privacy.html"))

    fun openAdPartners() = openUrl(activity, Uri.parse("https://admob.google.com/home/bidding/bidding-partners/"))

    /**
     * The partner page's address is read from the provider on each call, not fixed here.
     */
    fun openPartnerInfo() = openUrl(activity, Uri.parse(partnerInfoLinkProvider.url))
}
