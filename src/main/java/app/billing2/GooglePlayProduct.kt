package app.billing2

/**
 * A subscription product as the store lists it: its recurring price and, when it starts with a
 * free trial, the trial's length in days.
 */
data class GooglePlayProduct(
    val sku: String,
    val price: String,
    val type: String,
    val priceMicros: Long,
    val currencyCode: String,
    val title: String,
    val description: String,
    val subscriptionPeriod: String,
    val trialPeriodDays: Int?
)
