/*
 * Pairs a billing response with its purchases, whose list cannot be null.
 */
package billing

data class PurchasesResult(
    val billingResult: BillingResponse,

    val purchasesList: List<PurchaseInfo>,
)
