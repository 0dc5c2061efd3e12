/*
 * Groups the price options of one price set in a non-nullable list.
 */
package app.billing2

data class PriceSet(val priceSetOptions: List<PriceSetOption>)
