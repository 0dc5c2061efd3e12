/*
 * Carries the currently playing track as decoded from JSON, with snake_case keys mapped to Kotlin
 * properties by the Json annotations.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentTrackDto(
    val id: Long,
    @Json(name = "display_artist") val displayArtist: String?,
    @Json(name = "display_title") val displayTitle: String?,
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "duration") val durationSeconds: Float?
)
