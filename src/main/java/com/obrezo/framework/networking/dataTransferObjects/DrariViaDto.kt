/*
 * Carries a status string, optional activation and expiry strings and a day count, bound to
 * snake_case JSON keys for Moshi.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DrariViaDto(
        val status: String,
        @Json(name = "activated_at")
        val activatedAt: String?,
        @Json(name = "expires_at")
        val expiresAt: String?,
        @Json(name = "duration_days")
        val durationDays: Int

)
