/*
 * Wraps a subscription as an active pass snapshot whose text form shows its expiry date.
 */
package app.billing2

data class ActiveStatus(val subscription: Subscription): PassSnapshot {
    override fun toString(): String = "Active(expires: ${subscription.expiresOn})"
}
