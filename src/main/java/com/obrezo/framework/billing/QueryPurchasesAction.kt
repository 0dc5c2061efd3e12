/*
 * Fetches the current subscription purchases from the client in BillingClientHolder and returns
 * them. When the response code is not OK, it throws FailureResponseCode tagged with the operation
 * name.
 */
package com.obrezo.framework.billing

import app.billing.BillingClientHolder
import billing.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class QueryPurchasesAction(
    private val billingClient: BillingClientHolder
) {
    suspend operator fun invoke(): List<Purchase> {
        val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        val operation = "queryPurchasesAsync"
        val result = billingClient.billingClient.queryPurchasesAsync(params)
        val purchaseList = result.purchasesList
        val billingResult = result.billingResult
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw IapBillingDataSource.BillingClientError.FailureResponseCode(operation, billingResult.responseCode)
        }
        // Unlike the product details query, an empty list is returned here rather than thrown.
        return purchaseList
    }
}
