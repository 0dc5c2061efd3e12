/*
 * Describes one price option as a term duration, its unit and a formatted price; only the duration
 * is non-null.
 */
package app.billing2

data class PriceSetOption(
    val termUnit: String?,
    val termDuration: Int,
    val formattedPrice: String?
)
