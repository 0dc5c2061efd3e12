package app.usecase

import android.net.Uri
import app.analytics.EventLogger
import app.analytics.tracking.AnalyticsTracker
import app.api2.ApiBaseUrl
import app.billing2.ProductData
import app.bootstrap.MemberSsoSource
import app.bootstrap.toMember
import app.billing2.ProductResolver
import app.billing2.SubscriptionService

/** The product the premium screen promotes: the plan's popular one, else its one-year one. */
class GetPromotedProductDataUseCase(private val subscriptionService: SubscriptionService, private val productResolver: ProductResolver) {
    suspend fun getPromotedProductData(): ProductData? = subscriptionService.findYearlyPlan()?.let { productResolver.findProductData(it) }
}

/** Names the network a subscription was bought on, from the buying app's package name. */
class GetNetworkNameUseCase


/** Tells whether the member is premium (read from the user context). */
class PremiumStatusUseCase

/**
 * The single-sign-on address of a web page of the site ([path]: the premium purchase page or the
 * subscription page), on the server the app's API is set to, signed with the member's key.
 */
class GetSsoUrlUseCase(private val baseUrl: ApiBaseUrl, private val path: String) {
    fun execute(source: MemberSsoSource): String = Uri.parse(baseUrl.url).buildUpon().appendEncodedPath(path)
        .apply { source.toMember()?.apiKey?.let { appendQueryParameter("api_key", it) } }.build().toString()
}

/** Records a tap in the analytics ([eventTracker]) and the event log ([eventLogger]). */
class TapAnalyticsUseCase(val eventTracker: EventTracker, val eventLogger: EventLogger)

/** Sends a named event with its attributes to the app's analytics. */
class EventTracker(private val tracker: AnalyticsTracker) {
    fun trackEvent(name: String, attributes: Map<String, Any?>) = tracker.track(name, attributes)
}

/**
 * The product of the member's purchase that the server has not yet taken (kept by the purchase
 * processor until verified), so that the premium page can send it for processing again.
 */
class GetPendingProductUseCase(
    private val storage: purchases.PurchaseStorage,
    private val moshi: com.squareup.moshi.Moshi,
    private val productResolver: ProductResolver,
) {
    suspend fun execute(authContext: app.bootstrap.AuthContext): ProductData? {
        val store = storage.keyValueStore
        if (store.getString(purchases.PurchaseStorage.PENDING_PURCHASE_MEMBER_ID) != authContext.memberSession.member.id.toString()) return null
        val json = store.getString(purchases.PurchaseStorage.PENDING_PURCHASE) ?: return null
        val purchase = runCatching { moshi.adapter(app.billing2.Purchase2::class.java).fromJson(json) }.getOrNull() ?: return null
        return purchase.skus.firstNotNullOfOrNull { productResolver.getProductDataBySku(it) }
    }
}
