package app.productinfo

import app.billing2.ProductInfo
import app.billing2.SubscriptionService

/** What the premium screen says about the active mobile plan: its key and its products' count. */
class ProductInfoRepository(private val subscriptionService: SubscriptionService) {
    suspend fun getProductInfo(): ProductInfo? =
        subscriptionService.mobilePlanRepository.getMobilePlan(subscriptionService.deviceId.id)?.let { ProductInfo(it.key, it.products.size) }
}
