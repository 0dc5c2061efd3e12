package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json

/** A member's subscription (`GET members/{id}/subscriptions/active`, and inside the member). */
data class SubscriptionDto(
    val id: Long?,
    @Json(name = "auto_renew") val autoRenew: Boolean?,
    val status: String?,
    val type: String?,
    @Json(name = "expires_on") val expiresOn: String?,
    @Json(name = "renewal_period") val renewalPeriod: String?,
    @Json(name = "trial_days") val trialDays: Int?,
    val trial: Boolean?,
    val services: List<ServiceDto>?,
    val plan: PlanDto?,
    val payments: List<PaymentDto>?,
)
