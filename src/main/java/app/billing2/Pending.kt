package app.billing2

/** Access waiting on a ready pass. */
data class Pending(val readyPass: app.billing2.ReadyState) : DrariViaEvent {
    /**
     * Shows the ready pass by its label rather than a describe() call.
     */
    override fun describe() = "PremiumAccess.Pending(${readyPass.label})"
}
