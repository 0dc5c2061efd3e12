/*
 * Fetches subscription product details from Google Play for a list of SKUs, using the billing
 * client, logger, crash tracker and product cache of the IapBillingDataSource it is given. execute
 * first suspends until the client is ready or a connection attempt settles, and fails with
 * ConnectionError if it is not connected. Only then does it query every SKU as a SUBS product,
 * cache each returned product by its id, and log or report any failure.
 */
package app.billing

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import app.billing.IapBillingDataSource.BillingClientError
import app.billing.IapBillingDataSource.ConnectionError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ProductDetailsQuery(private val source: IapBillingDataSource, private val skus: List<String>) {

    suspend fun execute(): Result<List<ProductDetails>> {
        // Make sure the billing client is connected before querying
        val connected = suspendCancellableCoroutine<Boolean> { continuation ->
            val billingClient = source.billingClient
            if (billingClient.isReady) {
                continuation.resume(true)
            } else {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Both callbacks can fire, for example a disconnect after setup has
                        // finished. Resuming a continuation twice throws, so only the first
                        // outcome that arrives while the continuation is still active counts.
                        if (continuation.isActive) {
                            // Any response code other than OK counts as not connected.
                            continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                })
            }
        }
        if (!connected) {
            return Failure(ConnectionError())
        }
        source.logger.debug("Requesting product details for the following SKUs: ${skus.joinToString()}...")
        val result = Result.runCatchingSuspend {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(skus.map { sku ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                })
                .build()
            // A null product list becomes an empty one, so a Success can hold zero products. SKUs
            // that Play doesn't return are simply absent.
            source.billingClient.queryProductDetails(params).productDetailsList.orEmpty()
        }
        if (result is Success) {
            val products = result.value
            source.logger.info("Obtained ${products.size} products")
            for (product in products) {
                // Entries are overwritten by product id and never removed here. findProductDetails
                // reads this cache, so a SKU that was not returned stays uncached and is queried
                // again next time.
                source.productCache[product.productId] = product
            }
        }
        if (result is Failure) {
            val error = result.throwable
            // BillingClientError failures are only logged. Any other error is also recorded, with
            // the SKUs as context.
            if (error !is BillingClientError) {
                source.crashAnalytics.recordError(
                    error,
                    mapOf("skus" to skus.joinToString()),
                    "IapBillingDataSource - getProducts"
                )
            }
            source.logger.error("Error getting product details", error)
        }
        return result
    }
}
