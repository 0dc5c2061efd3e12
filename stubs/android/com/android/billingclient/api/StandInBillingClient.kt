// Billing stand-in: a plain BillingClient in place of Google Play's, which is not to be had here.
// It connects at once, lists the subscription products it is given (one base-plan offer each, at the
// given price), and answers every purchase flow as unpaid: the flow reports USER_CANCELED and no
// purchase is ever made. Only a test's own call (setPurchase) may put a purchase in, which is then
// delivered to the purchases listener and returned by queryPurchasesAsync. Acknowledging records the
// token. Lives in this package to build ProductDetails from their JSON, as the library does.
package com.android.billingclient.api

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject

class StandInBillingClient(
    private val listener: PurchasesUpdatedListener?,
    private val products: Map<String, Long> = emptyMap(),
    private val currencyCode: String = "USD"
) : BillingClient() {

    private var ready = false
    private val purchases = mutableListOf<Purchase>()
    val acknowledgedTokens = mutableListOf<String>()

    /** For tests only: a purchase made outside the app, delivered as Play would deliver it. */
    fun setPurchase(originalJson: String, signature: String) {
        val purchase = Purchase(originalJson, signature)
        purchases += purchase
        listener?.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
    }

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private fun details(productId: String, priceMicros: Long): ProductDetails {
        val phase = JSONObject()
            .put("priceAmountMicros", priceMicros).put("priceCurrencyCode", currencyCode)
            .put("formattedPrice", "%s %.2f".format(currencyCode, priceMicros / 1_000_000.0))
            .put("billingPeriod", "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0)
        val offer = JSONObject().put("basePlanId", productId).put("offerIdToken", "standin:$productId")
            .put("pricingPhases", JSONArray().put(phase)).put("offerTags", JSONArray())
        val json = JSONObject().put("productId", productId).put("type", ProductType.SUBS)
            .put("title", productId).put("name", productId).put("description", productId)
            .put("subscriptionOfferDetails", JSONArray().put(offer))
        return ProductDetails(json.toString())
    }

    override fun isReady(): Boolean = ready

    override fun getConnectionState(): Int = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    /**
     * Play Billing connects asynchronously and can fail. Here the client is ready at once, and the
     * listener gets OK on the calling thread.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        ready = false
    }

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val wanted = (params.zza() as List<*>).map { (it as QueryProductDetailsParams.Product).zza() }
        val found = wanted.mapNotNull { id -> products[id]?.let { details(id, it) } }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(found, emptyList()))
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases.toList())
    }

    /**
     * Play Billing shows its purchase screen and returns OK once the flow has launched. Here
     * nothing is shown: the result is USER_CANCELED, and it is also posted to the listener, with a
     * null purchase list, on the UI thread.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val unpaid = result(BillingResponseCode.USER_CANCELED, "No store: the purchase was not paid.")
        activity.runOnUiThread { listener?.onPurchasesUpdated(unpaid, null) }
        return unpaid
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val known = purchases.any { it.purchaseToken == params.purchaseToken }
        if (known) acknowledgedTokens += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(result(if (known) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED))
    }

    /**
     * This always answers ITEM_NOT_OWNED, even for a purchase added with setPurchase, which Play
     * would consume for its owner.
     */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)

    /**
     * Every feature is reported unsupported, whereas Play answers OK for the features it offers.
     */
    override fun isFeatureSupported(feature: String): BillingResult = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    private fun unsupported(): Nothing = throw UnsupportedOperationException("Not offered by the billing stand-in")

    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = unsupported()
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = unsupported()
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = unsupported()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = unsupported()
    override fun createBillingProgramReportingDetailsAsync(p: BillingProgramReportingDetailsParams, l: BillingProgramReportingDetailsListener) = unsupported()
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = unsupported()
    override fun getBillingChoiceInfoAsync(p: GetBillingChoiceInfoParams, l: BillingChoiceInfoResponseListener) = unsupported()
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = unsupported()
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = unsupported()
    override fun isBillingProgramAvailableAsync(program: Int, l: BillingProgramAvailabilityListener) = unsupported()
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = unsupported()
    override fun launchExternalLink(a: Activity, p: LaunchExternalLinkParams, l: LaunchExternalLinkResponseListener) = unsupported()
    override fun showBillingProgramInformationDialog(a: Activity, p: BillingProgramInformationDialogParams, l: BillingProgramInformationDialogListener) = unsupported()
}
