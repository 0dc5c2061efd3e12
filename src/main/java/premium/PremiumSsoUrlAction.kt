/*
 * Builds the premium SSO URL for the member's SSO source. With AppStore.AMAZON it opens the URL in
 * an external browser; otherwise it opens it in the in-app web view through the nav controller.
 */
package premium

import activity.PurchaseDestination
import app.billing.flow.NavigationUtils
import app.main2.AppStore

internal suspend fun PremiumViewModel.premiumSsoUrlAction() {
    val premiumSsoUrl = getPremiumSsoUrlUseCase.execute(getMemberSsoSource())
    if (appStore == AppStore.AMAZON) {
        val navigation = navigation as PurchaseDestination
        NavigationUtils.openInExternalBrowser(navigation.activity, premiumSsoUrl)
    } else {
        val navigation = navigation as PurchaseDestination
        NavigationUtils.navigateToWebView(navigation.navController, premiumSsoUrl, false)
    }
}
