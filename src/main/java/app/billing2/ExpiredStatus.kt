/*
 * Wraps a subscription as an expired pass snapshot whose text form shows its expiry date.
 */
package app.billing2

data class ExpiredStatus(val subscription: Subscription): PassSnapshot {
    override fun toString(): String = "Expired(expired: ${subscription.expiresOn})"
}
