package app.billing

import app.billing2.Purchase2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.acknowledgePurchase

/** The store refused to acknowledge a purchase. */
data class AcknowledgeError(val responseCode: Int)

/** Acknowledges verified purchases at the store (else the store refunds them). */
class BillingRepository(private val billingClient: BillingClient) {
    /** Acknowledges [transaction]; an AcknowledgeError when the store refuses, else null. */
    suspend fun launchBillingFlow(transaction: Purchase2): AcknowledgeError? {
        val token = transaction.purchaseToken ?: return AcknowledgeError(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
        val result = billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build())
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) null else AcknowledgeError(result.responseCode)
    }
}
