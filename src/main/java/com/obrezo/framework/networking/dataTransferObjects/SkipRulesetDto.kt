/*
 * Describes a skip limit over a time window: its unit, duration and limit are required, while the
 * remaining count and expiry string may be null. A shared Joda formatter sits in the companion
 * object.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
data class SkipRulesetDto(
    @Json(name = "window_unit") val unit: String,
    @Json(name = "window_duration") val windowDuration: Int,
    @Json(name = "limit") val limit: Int,
    @Json(name = "skips_remaining") val skipsRemaining: Int?,
    @Json(name = "expires_at") val expiresAt: String?) {

    companion object {
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("Y-MM-d'T'HH:mm:ssZ")
    }
}
