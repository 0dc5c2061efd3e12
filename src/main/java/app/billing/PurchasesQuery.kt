/*
 * Reads the current subscription purchases from Google Play through the source's billing client
 * and turns each one into a Purchase2 that carries a PayloadKey. Unlike ProductDetailsQuery, it
 * neither checks isReady nor starts a connection before querying. On success the number of
 * purchases is logged. A failure is logged and also reported to crash analytics unless it is a
 * BillingClientError.
 */
package app.billing

import app.billing2.PayloadKey
import app.billing2.Purchase2
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import app.billing.IapBillingDataSource.BillingClientError

class PurchasesQuery(private val source: IapBillingDataSource) {

    suspend fun execute(): Result<List<Purchase2>> {

        val runCatching = Result.runCatchingSuspend {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            source.billingClient.queryPurchasesAsync(params).purchasesList
        }
        // Only a Success is mapped. A Failure keeps its throwable and changes only its element
        // type.
        val result: Result<List<Purchase2>> = when (runCatching) {
            is Success -> Success(runCatching.value.map {

                // The developer payload is read as PayloadKey JSON; when it is empty or that gives
                // null, a key is built from the purchase's account identifiers instead.
                val payload: PayloadKey = it.developerPayload.takeIf { json -> json.isNotEmpty() }
                    ?.let { json -> source.moshi.adapter(PayloadKey::class.java).fromJson(json) } ?: run {
                    // Fall back to the account id that was attached to the purchase
                    val accountIdentifiers = it.accountIdentifiers

                    var profileIdLong: Long = 0
                    if (accountIdentifiers != null) {
                        profileIdLong = accountIdentifiers.obfuscatedAccountId?.toLongOrNull() ?: 0
                    }
                    // On this fallback path the second field is always 0L.
                    PayloadKey(profileIdLong, 0L)
                }

                Purchase2(
                    skus = it.skus,
                    autoRenewing = it.isAutoRenewing,
                    orderId = it.orderId,
                    purchaseTime = it.purchaseTime,
                    developerPayload = payload,
                    originalJson = it.originalJson,
                    purchaseToken = it.purchaseToken,
                    purchaseSignature = it.signature
                )
            })
            is Failure -> Failure(runCatching.throwable)
        }

        if (result is Success) {
            source.logger.info("Obtained ${result.value.size} purchases")
        }
        if (result is Failure) {
            val error = result.throwable
            // BillingClientError failures are only logged. Any other error is also recorded, with
            // an empty context map.
            if (error !is BillingClientError) {
                source.crashAnalytics.recordError(error, emptyMap(), "IapBillingDataSource - getPurchases")
            }
            source.logger.error("Error getting purchases", error)
        }

        return result
    }
}
