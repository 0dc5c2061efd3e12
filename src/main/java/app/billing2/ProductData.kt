/*
 * Pairs a catalog Product with its matching Google Play product to derive a title, trial days and
 * a monthly price.
 */
package app.billing2

data class ProductData(
    val product: Product,
    val googleProduct: GooglePlayProduct
) {
    val title = product.label?.replace("({0})", "")
    val trialDays = if (product.trial == true) googleProduct.trialPeriodDays else null

    /**
     * Uses the Google Play price; e.g. 120,000,000 yearly micros gives 10,000,000, a 3-month term
     * divides by 3, and null termDuration counts as 1; other units give null.
     */
    fun monthlyPriceMicros() = googleProduct.priceMicros.let { micros ->
        val termDuration = product.termDuration ?: 1
        when (product.termUnit) {
            TermUnit.Year -> micros / 12
            TermUnit.Month -> micros / termDuration
            else -> null
        }
    }
}
