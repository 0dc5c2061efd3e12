/*
 * Holds a plan's trial settings, price sets and product offers; every field may be null.
 */
package app.billing2

data class Plan(
    val allowTrial: Boolean?,
    val key: String?,
    val id: Long?,
    val trialDurationDays: Int?,
    val name: String?,
    val priceSets: List<PriceSet>?,
    val products: List<ProductOffer>?,
    val mobileOnly: Boolean?,
    val services: List<*>?
)
