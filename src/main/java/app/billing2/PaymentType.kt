package app.billing2

/** How a payment was made, as the server names it ("google-play", "itunes", ...). */
data class PaymentType(val value: String?)
