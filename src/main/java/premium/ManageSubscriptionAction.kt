/*
 * Handles a manage-subscription tap. It records the tap with both the event tracker and the event
 * logger, then sends the member to a place where the subscription can be managed, based on whether
 * the current state says it was bought in this app.
 */
package premium

import android.content.Intent
import android.net.Uri

import app.billing.flow.NavigationUtils
import activity.PurchaseDestination
import tracking.logEvent

internal suspend fun PremiumViewModel.manageSubscriptionAction() {
    val tapAnalyticsUseCase = sendManageSubscriptionTapAnalyticsUseCase
    tapAnalyticsUseCase.eventTracker.trackEvent("Manage_Subscription_Tapped", emptyMap())
    tapAnalyticsUseCase.eventLogger.logEvent("Manage Subscription Tapped")

    val subscriptionState = mutableState.value
    // A null state counts as not bought here, so it goes to the SSO web view branch.
    if (subscriptionState?.wasPurchasedFromThisApp == true) {
        // Member has an android app purchase
        val navigation = navigation as PurchaseDestination
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        navigation.activity.startActivity(browserIntent)
    } else {
        val manageSubscriptionSsoUrl = getManageSubscriptionSsoUrlUseCase.execute(getMemberSsoSource())
        val navigation = navigation as PurchaseDestination
        NavigationUtils.navigateToWebView(navigation.navController, manageSubscriptionSsoUrl, false)
    }
}
