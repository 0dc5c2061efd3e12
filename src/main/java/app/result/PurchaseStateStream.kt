package app.result

import purchase.PurchaseState
import purchase.PurchaseStateIdle

/** The state of the store purchase being processed, as the purchase processor last set it. */
class PurchaseStateStream {
    @Volatile var value: PurchaseState = PurchaseStateIdle
        private set

    fun setValue(state: PurchaseState) { value = state }

    fun post(state: PurchaseState) = setValue(state)
}
