package app.debug

import app.analytics.tracking.AnalyticsTracker

/** Records that the member started a checkout (before the store or web purchase opens). */
class SendInitiatedCheckoutAnalyticsUseCase(private val tracker: AnalyticsTracker) {
    fun sendInitiatedCheckout() = tracker.track("Initiated_Checkout")
    operator fun invoke() = sendInitiatedCheckout()
}

/** The checkout analytics of the premium screen (the screen's tracker). */
class CheckoutEventUseCase(val tracker: AnalyticsTracker)
