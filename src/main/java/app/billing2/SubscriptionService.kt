/*
 * Loads products from the mobile plan repository for this device id, either from a single plan or
 * merged across all plans, and picks a yearly product from them.
 */
package app.billing2

import app.plans.MobilePlanRepository

class SubscriptionService(
    val mobilePlanRepository: MobilePlanRepository,
    val deviceId: DeviceId
) {
    /**
     * Returns an empty list when the repository returns no plan.
     */
    suspend fun fetchPurchaseToken(): List<Product> =
        mobilePlanRepository.getMobilePlan(deviceId.id)?.products ?: listOf()

    suspend fun fetchPurchaseTokens() = mobilePlanRepository.getMobilePlans(this.deviceId.id).
    run {
        // Products from every plan are concatenated in plan order, and duplicates are kept.
        val list = mutableListOf<Product>()
        forEach { list.addAll(it.products) }
        list
    }

    /**
     * Prefers a product flagged popular, and otherwise takes the first one-year product. Each
     * branch calls fetchPurchaseToken, so the fallback loads the plan a second time.
     */
    suspend fun findYearlyPlan(): Product? = fetchPurchaseToken()
        .find { it.popular == true }
        ?: fetchPurchaseToken()
            .find { it.termUnit == TermUnit.Year && it.termDuration == 1 }
}
