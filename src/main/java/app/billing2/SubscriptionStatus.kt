package app.billing2

/** State of a subscription on the server; `key` is the server's value. */
enum class SubscriptionStatus(val key: String) {
    Active("active"),
    Expired("expired"),
    Cancelled("cancelled")
}
