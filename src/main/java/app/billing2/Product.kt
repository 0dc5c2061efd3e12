/*
 * Holds one product's catalog fields, all nullable; ProductResolver matches its sku against Google
 * Play products, and ProductData reads its label, trial and term fields.
 */
package app.billing2

data class Product(
    val productId: String?,
    val price: String?,
    val type: String?,
    val priceMicros: Long?,
    val currencyCode: String?,
    val label: String?,
    val description: String?,
    val rawProduct: String?,
    val termUnit: TermUnit?,
    val termDuration: Int?,
    val subscriptionPeriodISO8601: String?,
    val trialPeriodISO8601: String?,
    val trial: Boolean?,
    val popular: Boolean?,
    val sku: String?
)
