package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Playlist.
 *
 * @param id Unique identifier of the playlist.
 * @param name Name of the playlist.
 * @param slug Slug of the playlist.
 * @param curator Curator of the playlist.
 * @param description Description of the playlist.
 * @param humanReadableDuration Duration formatted in human-readable form.
 * @param followCount Number of followers of the playlist.
 * @param trackCount Number of tracks in the playlist.
 * @param durationSeconds Duration of the playlist ("length" in the JSON stream).
 * @param playCount Number of times the playlist has been played.
 * @param popularity Popularity metric of the playlist.
 * @param tags Tags associated with the playlist.
 * @param channelFilterIds IDs of channel filters of the playlist.
 * @param images Images of the playlist.
 */
@JsonClass(generateAdapter = true)
data class PlaylistDto(
    val id: Long,
    val name: String?,
    val slug: String?,
    val curator: CuratorDto?,
    val description: String?,
    @Json(name = "duration") val humanReadableDuration: String?,
    @Json(name = "follow_count") val followCount: Long?,
    @Json(name = "track_count") val trackCount: Int?,
    @Json(name = "length") val durationSeconds: Int?,
    @Json(name = "play_count") val playCount: Long?,
    val popularity: Float?,
    val tags: List<TagDto>?,
    @Json(name = "channel_filter_ids") val channelFilterIds: List<Long>?,
    val images: Map<String, String>?,
)
