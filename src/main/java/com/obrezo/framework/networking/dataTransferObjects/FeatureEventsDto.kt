/*
 * Records three required flags from JSON; unlike the other models here, none is nullable or
 * defaulted, so each key must appear.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureEventsDto(
    @Json(name = "first_time_skip") val hasSkippedATrack: Boolean,
    @Json(name = "first_time_live_show_skip") val hasSkippedAShow: Boolean,
    @Json(name = "first_time_votedown") val hasDislikedATrack: Boolean
)
