package app.billing2

/** The member has no subscription at all. */
object NoSubscriptionStatus : PassSnapshot {
    override fun toString(): String = "None"
}
