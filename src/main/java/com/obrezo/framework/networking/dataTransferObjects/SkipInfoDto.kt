/*
 * Carries the number of skips left and an optional expiry string, read from "skips_remaining" and
 * "expires_at", with a shared Joda DateTimeFormatter kept in the companion object.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
data class SkipInfoDto(
    @Json(name = "skips_remaining") val skipsRemaining: Int,
    @Json(name = "expires_at") val expiresAt: String?) {

    companion object {
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("Y-MM-d'T'HH:mm:ssZ")
    }
}
