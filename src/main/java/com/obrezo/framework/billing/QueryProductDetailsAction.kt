/*
 * Asks the billing client for subscription product details for a fixed list of product ids and
 * returns them. A non-OK response code or an empty result is turned into an
 * IapBillingDataSource.BillingClientError exception. The call suspends until the billing library
 * answers.
 */
package com.obrezo.framework.billing

import app.billing.BillingClientHolder
import billing.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class QueryProductDetailsAction(
    private val productIds: List<String>,
    private val billingClient: BillingClientHolder
) {
    suspend operator fun invoke(): List<ProductDetails> {
        // Every id is queried as a subscription product type.
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val result = billingClient.billingClient.queryProductDetails(params)
        val productDetailsList = result.productDetailsList
        val billingResult = result.billingResult
        // The response code is checked first, so a failed call reports FailureResponseCode even if
        // its list is also empty.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw IapBillingDataSource.BillingClientError.FailureResponseCode("queryProductDetails", billingResult.responseCode)
        }
        // A null list and an empty list are treated the same way, as NoResultsFound.
        if (productDetailsList.isNullOrEmpty()) {
            throw IapBillingDataSource.BillingClientError.NoResultsFound("queryProductDetails returned no results")
        }
        return productDetailsList
    }
}
