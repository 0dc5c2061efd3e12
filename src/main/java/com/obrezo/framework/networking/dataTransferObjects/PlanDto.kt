/*
 * Holds a plan record decoded from JSON. Every property is nullable, and @Json maps the snake_case
 * keys allow_trial, trial_duration_days, price_sets and mobile_only to camelCase names.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDto(
  @Json(name = "allow_trial") val allowTrial: Boolean?,
  val key: String?,
  val id: Long?,
  @Json(name = "trial_duration_days") val trialDurationDays: Int?,
  val name: String?,
  @Json(name = "price_sets") val priceSets: List<PriceSetDto>?,
  val products: List<ProductDto>?,
  @Json(name = "mobile_only") val mobileOnly: Boolean?,
  val services: List<ServiceDto>?
)
