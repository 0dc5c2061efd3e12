package app.billing2

/** Access denied; carries the pass state and the expired subscription, if any. */
data class NotAllowed(
    val drariVia: app.billing2.TimedPassState,
    val expiredSubscription: app.billing2.Subscription?
) : DrariViaEvent {
    /**
     * The expired subscription is added after a comma only when present; otherwise nothing
     * follows.
     */
    override fun describe() =
        "PremiumAccess.NotAllowed(${drariVia.describe()}${expiredSubscription?.let { ", ${it.describe()}" } ?: ""})"
}
