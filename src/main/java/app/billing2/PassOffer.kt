package app.billing2

/** The premium offer a banner shows: a trial, a discount, or none. */
interface PassOffer

/** No offer could be worked out (or a recreate asked for none): the banner is hidden. */
object NoOffer : PassOffer

/** The trial product's own discount. */
data class ProductDiscount(val discountPercent: Int) : PassOffer

/** Yearly is no cheaper per month than monthly. */
object NoDiscount : PassOffer
