/*
 * Pairs a billing response with its product details; the list may be null, though
 * CallbackDispatcher passes an empty one.
 */
package billing

data class ProductDetailsResult(
    val billingResult: BillingResponse,

    val productDetailsList: List<ProductItemDetails>?,
)
