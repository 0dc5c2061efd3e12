/*
 * Immutable value that groups a member's premium state, active subscription, renewal date, product
 * and promoted offer, and the store the subscription came from. As a data class it compares by
 * value.
 */
package premium

import app.billing2.PassOffer
import app.billing2.ProductInfo
import app.billing2.Subscription

data class PremiumProductsInfo(
    val premiumState: PremiumState,
    val activeSubscription: Subscription?,
    val renewalDate: String?,
    val productInfo: ProductInfo?,
    val bannerType: PassOffer?,
    val hasDrariViaExpired: Boolean,
    val promotedProductInfo: ProductDisplayInfo?,
    val subscriptionOriginNetworkName: String?,
    val wasPurchasedFromThisApp: Boolean,
    val isMobileSubscription: Boolean,
    val isGooglePlaySubscription: Boolean,
    val isITunesSubscription: Boolean
)
