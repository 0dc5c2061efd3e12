package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Json

/** A track as `GET tracks/{id}` answers it: a [TrackWithContextDto] without the play context. */
data class TrackDto(
    val id: Long,
    @Json(name = "length") val lengthSeconds: Int?,
    @Json(name = "display_title") val displayTitle: String?,
    @Json(name = "display_artist") val displayArtist: String?,
    val mix: Boolean?,
    @Json(name = "content_accessibility") val contentAccessibility: Int?,
    val content: ContentDto?,
    val votes: AllaLinDto?,
    val artist: ArtistDto?,
    val images: Map<String, String>?,
)
