/*
 * Holds non-null played and remaining track counts and a completion percentage, bound by @Json to
 * played_tracks, remaining_tracks and percent_complete.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistProgressInfoDto(
  @Json(name = "played_tracks") val tracksPlayed: Int,
  @Json(name = "remaining_tracks") val tracksRemaining: Int,
  @Json(name = "percent_complete") val completionPercent: Double
)
