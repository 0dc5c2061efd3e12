package app.billing2

/** A product's own discount: one that starts with a free trial is free (100% off) for the trial. */
class DiscountCalculator {
    fun discountPercent(product: GooglePlayProduct): Int? = product.trialPeriodDays?.takeIf { it > 0 }?.let { 100 }
}
