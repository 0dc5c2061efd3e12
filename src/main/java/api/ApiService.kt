package api

import app.api2.SubscriptionApi

/** The subscription calls of the purchase processor: payment status and purchase verification. */
class ApiService(val subscriptionApi: SubscriptionApi) {
    suspend fun getPremiumPayment(apiKey: String, memberId: String, paymentId: String) =
        subscriptionApi.getPayment(memberId.toLong(), paymentId.toLong(), apiKey)
}
