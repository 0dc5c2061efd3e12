package purchase

import app.billing2.Purchase2

/** Where the store purchase being processed stands (set by the purchase processor, read by the premium screens). */
sealed class PurchaseState {
    companion object {
        val Idle: PurchaseState get() = PurchaseStateIdle
    }
}

/** Nothing is being processed. */
object PurchaseStateIdle : PurchaseState()

/** A purchase was made but could not be verified yet; [products] are the store's purchases to retry with. */
data class PurchaseInProgress(val products: List<Purchase2>?) : PurchaseState() {
    val purchase: List<Purchase2>? get() = products
}

/** The server accepted the payment; the purchase is being acknowledged. */
object PurchaseProcessing : PurchaseState()

/** The store holds a subscription, but it was bought by another member. */
object PurchaseNotForMember : PurchaseState()

/** The member's subscription renewal was already sent once since the app started. */
object RenewalAlreadyAttempted : PurchaseState()
