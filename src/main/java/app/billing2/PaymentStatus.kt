package app.billing2

/** State of a premium payment on the server; `key` is the server's value. */
enum class PaymentStatus(val key: String) {
    Processing("processing"),
    Completed("completed"),
    Failed("failed")
}
