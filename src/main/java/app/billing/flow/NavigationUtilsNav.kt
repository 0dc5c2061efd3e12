package app.billing.flow

import android.os.Bundle
import androidx.navigation.NavController as NavigationController
import app.navigation.ScreenDestination
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.billing.IapBillingDataSource
import app.billing2.GooglePlayProduct
import app.billing2.PurchaseResult
import app.logfile.TaggedLogger
import app.member.Member
import app.web.WebPageArgs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

/**
 * The navigation members of NavigationUtils, split off from NavigationUtils.kt (a merged utility
 * class whose other members wait for Compose text units, modifiers and billing internals), and
 * the toString helper that data classes such as DisplaySize build with.
 */
object NavigationUtils {

    /** The page in the app's web view (WebPageFragment). */
    @JvmStatic
    fun navigateToWebView(navController: NavigationController, url: String, enabled: Boolean) {
        navController.navigate(2131361904, app.web.WebPageArgs(url, false, enabled).toBundle(), null)
    }

    @JvmStatic
    fun isCurrentDestination(
        target: ScreenDestination,
        current: NavigationController
    ): Boolean {
        // Returns false when the back stack has no current entry.
        val entry = current.currentBackStackEntry
        return entry != null && entry.destination.id == target.destinationId
    }

    @JvmStatic
    fun navigateIfCurrent(
        target: ScreenDestination,
        current: NavigationController,
        destId: Int,
        args: Bundle?
    ) {
        if (isCurrentDestination(target, current)) {
            current.navigate(destId, args, null)
        }
    }

    @JvmStatic
    fun popIfCurrent(
        target: ScreenDestination,
        current: NavigationController
    ) {
        if (isCurrentDestination(target, current)) {
            current.popBackStack()
        }
    }

    @JvmStatic
    fun formatPair(prefix: String, first: Int, middle: String, suffix: String, second: Int): String =
        prefix + first + middle + second + suffix

    /**
     * Opens the store's purchase flow for [product], tagged with the member's id (the purchase is
     * later checked to belong to that member). SUCCESS means only that the flow was launched (code
     * 0), not that anything was paid. A missing product or offer token returns FAILED.
     */
    @JvmStatic
    suspend fun launchPurchaseFlow(
        args: ScreenDestination,
        member: Member,
        product: GooglePlayProduct,
        client: BillingClient,
        productSource: IapBillingDataSource,
        currentActivity: Activity
    ): PurchaseResult {
        val log = TaggedLogger("DefaultPurchaseNavigation")
        val details = productSource.findProductDetails(product.sku)
        if (details == null) {
            log.fatal("no product details found for SKU ${product.sku}, failing")
            return PurchaseResult.FAILED
        }
        // Only the first offer is used.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (offerToken == null) {
            log.fatal("No offer token available for SKU ${product.sku}, failing")
            return PurchaseResult.FAILED
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build()
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).setObfuscatedAccountId(member.id.toString()).build()
        val response = client.launchBillingFlow(currentActivity, flowParams)
        return if (response.responseCode == 0) {
            log.warn("Successfully launched billing flow for SKU ${product.sku}")
            PurchaseResult.SUCCESS
        } else {
            log.debug("Failed to launch billing flow for SKU ${product.sku} - code: ${response.responseCode}, response: $response")
            PurchaseResult.FAILED
        }
    }

    /** Opens [url] in another app than this one (a chooser when there are several); nothing when there is none. */
    @JvmStatic
    fun openInExternalBrowser(currentActivity: Activity, url: String) {
        val uri = Uri.parse(url)
        val others = currentActivity.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, uri), 0)
            .filter { it.activityInfo.packageName != currentActivity.packageName }
            .map { Intent(Intent.ACTION_VIEW, uri).setPackage(it.activityInfo.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        val intent = when (others.size) {
            0 -> return TaggedLogger("DefaultBrowserNavigation").warn("openInExternalBrowser: no external browsers found on device.")
            1 -> others[0]
            else -> Intent.createChooser(others[0], currentActivity.getString(com.obrezo.app.R.string.open_with))
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, others.drop(1).toTypedArray())
        }
        currentActivity.startActivity(intent)
    }
}
