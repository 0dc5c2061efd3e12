package app.plans

import app.api2.PlanApi
import app.billing2.Product
import app.billing2.TermUnit
import com.obrezo.framework.networking.dataTransferObjects.MobilePlanDto
import com.obrezo.framework.networking.dataTransferObjects.ProductDto

/** A mobile plan: its key (named when a purchase is verified) and the products it sells. */
data class MobilePlan(val key: String, val products: List<Product>)

/**
 * The mobile plans of the app's store ([productTypeKey], e.g. "google") for a device:
 * `plans/active/mobile/{key}` (the one on sale) and `plans/all/mobile/{key}`. Null or empty when the server fails.
 */
class MobilePlanRepository(private val api: PlanApi, val productTypeKey: String) {
    suspend fun getMobilePlan(deviceUid: String): MobilePlan? = api.getActiveMobilePlan(productTypeKey, deviceUid).getOrNull()?.let(::toPlan)

    suspend fun getMobilePlans(deviceUid: String): List<MobilePlan> = api.getMobilePlans(productTypeKey, deviceUid).getOrNull().orEmpty().map(::toPlan)

    suspend fun fetchMobilePlan(deviceId: String): MobilePlan? = getMobilePlan(deviceId)

    private fun toPlan(dto: MobilePlanDto) = MobilePlan(dto.key, dto.products.map(::toProduct))

    private fun toProduct(dto: ProductDto): Product {
        val unit = when (dto.interval) { "year" -> TermUnit.Year; "month" -> TermUnit.Month; "week" -> TermUnit.Week; "day" -> TermUnit.Day; else -> TermUnit.Other }
        val trialDays = dto.trialDays ?: 0
        return Product(
            dto.key, dto.price, dto.type, null, dto.currency, dto.label ?: dto.name, dto.description, null, unit, 1,
            "P1" + (dto.interval?.firstOrNull()?.uppercaseChar() ?: 'M'), if (trialDays > 0) "P${trialDays}D" else null,
            trialDays > 0, dto.recommended, dto.sku
        )
    }
}
