package app.billing2

/** Premium access granted by a subscription. */
data class PremiumSubscription(val subscription: app.billing2.Subscription) : DrariViaSignal {
    /**
     * Nests the subscription's own describe() output inside the PremiumAccess wrapper text.
     */
    override fun describe() = "PremiumAccess.PremiumSubscription(${subscription.describe()})"
}
