package app.result

/** The state of the store purchase in progress (idle, in progress, processing ...), as the purchase processor last set it. */
class PurchaseStateStream {
    @Volatile var value: Any? = null
}
