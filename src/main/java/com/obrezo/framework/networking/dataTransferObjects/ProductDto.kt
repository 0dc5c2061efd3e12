package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json

/** A purchasable product of a plan. */
data class ProductDto(
    val sku: String?,
    val name: String?,
    val description: String?,
    val id: Long?,
    val price: String?,
    val currency: String?,
    val interval: String?,
    @Json(name = "valid_until") val validUntil: String?,
    @Json(name = "trial_days") val trialDays: Int?,
    val type: String?,
    val key: String?,
    val label: String?,
    val active: Boolean?,
    val recommended: Boolean?,
    @Json(name = "image_url") val imageUrl: String?,
)
