package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json

/** A radio show (`GET shows`, `shows/{id}`, followed shows, search). */
data class ShowDto(
    val id: Long,
    @Json(name = "parent_show_id") val parentShowId: Long?,
    val name: String?,
    @Json(name = "artists_tagline") val artistsTagline: String?,
    val artists: List<ArtistDto>?,
    val description: String?,
    @Json(name = "description_html") val descriptionHtml: String?,
    @Json(name = "asset_id") val assetId: Long?,
    val channels: List<ChannelDto>,
    @Json(name = "next_start_at") val nextStartAt: String?,
    @Json(name = "next_end_at") val nextEndAt: String?,
    @Json(name = "human_readable_schedule") val humanReadableSchedule: List<String>,
    val slug: String?,
    val following: Boolean?,
    @Json(name = "upcoming_event") val upcomingEvent: UpcomingEventDto?,
    val images: Map<String, String>,
)
