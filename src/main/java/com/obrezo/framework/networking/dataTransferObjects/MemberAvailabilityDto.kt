/*
 * Reports whether an email is available, with an optional network name that defaults to null.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberAvailabilityDto(
    @Json(name = "available") val isEmailVacant: Boolean,
    @Json(name = "network_name") val networkName: String? = null
)
