package purchases

import app.keyvalue.KeyValueStorage

/**
 * The purchase being verified, kept on the device (with its member's id) until the server has
 * taken it, so that it can be sent again after a failure.
 */
class PurchaseStorage(val keyValueStore: KeyValueStorage) {
    suspend fun saveInProgress(purchaseJson: String, memberId: String) {
        keyValueStore.putString(PENDING_PURCHASE, purchaseJson)
        keyValueStore.putString(PENDING_PURCHASE_MEMBER_ID, memberId)
    }

    suspend fun clear() = clearPendingPurchase()

    suspend fun clearPendingPurchase() {
        keyValueStore.remove(PENDING_PURCHASE)
        keyValueStore.remove(PENDING_PURCHASE_MEMBER_ID)
    }

    /** Forgets the description of the last completed purchase. */
    suspend fun removeStalePurchase() = keyValueStore.remove(RECENT_PURCHASE_DESCRIPTION)

    companion object {
        const val PENDING_PURCHASE = "PendingPurchaseStorage_PENDING_PURCHASE"
        const val PENDING_PURCHASE_MEMBER_ID = "PendingPurchaseStorage_PENDING_PURCHASE_MEMBER_ID"
        const val RECENT_PURCHASE_DESCRIPTION = "PendingPurchaseStorage_RECENT_PURCHASE_DESCRIPTION"
    }
}
