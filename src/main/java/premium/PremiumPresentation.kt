package premium

/** Where the member stands with premium, as the premium screen shows it. */
enum class PremiumState { ACTIVE_PREMIUM, EXPIRED_PREMIUM, NEVER_BEEN_PREMIUM }

/** How a product's price is shown: per month, or not at all. */
sealed class PricePresentation {
    object Empty : PricePresentation()
}

/** The price per month, in micros of the store's currency. */
data class MonthlyPrice(val monthlyPriceMicros: Long) : PricePresentation()

/** How the purchase button is labelled. */
enum class ButtonPresentation { Default }
