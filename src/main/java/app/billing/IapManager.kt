package app.billing

import app.billing2.GooglePlayProduct
import app.billing2.SubscriptionService

/** The store's products: those of the plan on sale ([availableProducts]) and of every plan ([existingProducts]). */
data class ProductsResponse(val availableProducts: List<GooglePlayProduct>, val existingProducts: List<GooglePlayProduct>)

/** Asks the store for the products the server's mobile plans name. Null when the store can't be asked. */
class IapManager(private val billingDataSource: IapBillingDataSource, private val subscriptionService: SubscriptionService) {
    suspend fun loadProducts(): ProductsResponse? {
        val all = subscriptionService.fetchPurchaseTokens().mapNotNull { it.sku }.distinct()
        val existing = billingDataSource.queryProductDetails(all).getOrNull() ?: return null
        val available = subscriptionService.fetchPurchaseToken().mapNotNull { it.sku }.toSet()
        return ProductsResponse(existing.filter { it.sku in available }, existing)
    }
}
