package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json
import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto

/** One episode of a show, with its tracks (`GET shows/{id}/episodes`). */
data class EpisodeDto(
    val slug: String?,
    @Json(name = "start_at") val startAt: String?,
    @Json(name = "artists_tagline") val artistsTagline: String?,
    val tracks: List<TrackWithContextDto>,
    val show: ShowDto?,
    val free: Boolean?,
)
