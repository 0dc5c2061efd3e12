/*
 * Holds one purchase record: its SKUs, order, time, token and signature, plus the raw JSON, with
 * nullable fields for values that may be absent.
 */
package app.billing2

data class Purchase2(
    val skus: List<String>,
    val autoRenewing: Boolean?,
    val orderId: String?,
    val purchaseTime: Long?,
    val developerPayload: PayloadKey?,
    val originalJson: String,
    val purchaseToken: String?,
    val purchaseSignature: String?
) {
    /**
     * This is null when developerPayload is null, and otherwise it is that payload's memberId.
     */
    val developerPayloadId = developerPayload?.memberId

    override fun toString(): String =
        "Purchase(skus=$skus, autoRenewing=$autoRenewing, orderId=$orderId, purchaseTime=$purchaseTime, " +
            "developerPayload=$developerPayload, originalJson=$originalJson, purchaseToken=$purchaseToken, " +
            "purchaseSignature=$purchaseSignature)"
}
