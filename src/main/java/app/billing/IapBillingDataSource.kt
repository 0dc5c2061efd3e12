package app.billing

import app.analytics.CrashlyticsTracker
import app.billing2.GooglePlayProduct
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Billing data source to get product and purchase information from Google Play
 * in order to provide purchase flows enabling IAP.
 */
class IapBillingDataSource(

    val billingClient: BillingClient,

    val crashAnalytics: CrashlyticsTracker,

    val moshi: Moshi,

    val ioDispatcher: CoroutineDispatcher

) {

    val logger = TaggedLogger("IapBillingDataSource")

    /**
     * ProductDetailsQuery fills this by product id and findProductDetails reads it; entries stay
     * in insertion order.
     */
    val productCache = LinkedHashMap<String, ProductDetails>()

    /**
     * Get the product details for the given SKUs.
     *
     * The billing client is connected first if needed; if the connection can't be established
     * this returns a failure.
     */
    suspend fun queryProductDetails(skus: List<String>): Result<List<GooglePlayProduct>> {

        // The connection and query run on ioDispatcher.
        val result = withContext(ioDispatcher) {
            ProductDetailsQuery(this@IapBillingDataSource, skus).execute()
        }
        return when (result) {
            is Success -> Success(result.value.mapNotNull {
                // Only the first subscription offer's pricing phases are considered.
                val pricingPhases = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
                val phases = pricingPhases?.pricingPhaseList
                // A free trial is a non-recurring phase priced at 0 micros.
                val freePricingPhase =
                    phases?.firstOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.NON_RECURRING && it.priceAmountMicros == 0L }
                val recurringPricingPhase = phases?.firstOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING }
                // Products without an infinitely recurring phase are dropped, so the result can
                // hold fewer items than the SKUs requested.
                if (recurringPricingPhase == null) {
                    null
                } else {
                    // Null when there is no free phase or it has no billing period.
                    val trialPeriodDays: Int? = if (freePricingPhase == null) {
                        null
                    } else {
                        freePricingPhase.billingPeriod?.let {
                            // ISO 8601 period, e.g. P1Y, P2W or P7D
                            var days = 0
                            // Anchored at the start only, so "P1Y2W3D" gives 365 + 14 + 3 = 382
                            // days, a month counts as 30 days (so "P1M" gives 30), and a string not
                            // starting with P gives 0.
                            val regexResult = "^P((\\d+)Y)?((\\d+)M)?((\\d+)W)?((\\d+)D)?".toRegex().find(it)
                            val groups = regexResult?.groups
                            if (groups != null) {
                                if (groups[2] != null) {
                                    days += groups[2]?.value?.toInt()?.times(365) ?: 0
                                }
                                if (groups[4] != null) {
                                    days += groups[4]?.value?.toInt()?.times(30) ?: 0
                                }
                                if (groups[6] != null) {
                                    days += groups[6]?.value?.toInt()?.times(7) ?: 0
                                }
                                if (groups[8] != null) {
                                    days += groups[8]?.value?.toInt() ?: 0
                                }
                            }
                            days
                        }
                    }
                    GooglePlayProduct(
                        it.productId,
                        recurringPricingPhase.formattedPrice,
                        it.productType,
                        recurringPricingPhase.priceAmountMicros,
                        recurringPricingPhase.priceCurrencyCode,
                        it.title,
                        it.description,
                        recurringPricingPhase.billingPeriod,
                        trialPeriodDays)
                }
            })
            is Failure -> Failure(result.throwable)
        }
    }

    /**
     * Finds a single product by SKU, using the cache when possible if a query
     * has already been made this session.
     *
     * Returns null if a product can't be found with the given SKU.
     */
    suspend fun findProductDetails(sku: String): ProductDetails? {
        // On a cache miss only this SKU is queried, and a successful query adds it to the cache.
        if (!productCache.containsKey(sku)) {
            val skuList = listOf(sku)
            val result = withContext(ioDispatcher) {
                ProductDetailsQuery(this@IapBillingDataSource, skuList).execute()
            }

            result.getOrNull()?.let {
                val product = it.find { it.productId == sku }

                // Returns from findProductDetails itself, null when the SKU is not in the returned
                // list.
                return product
            }
            // A failed query gives null, the same as a product that was not found.
            return null
        }

        return productCache[sku]
    }

    /** The store answered a query with an error code. */
    class BillingClientError(message: String) : Exception(message)

    /** The billing client could not be connected. */
    class ConnectionError : Exception("The billing client is not connected")
}
