package com.obrezo.framework.shared.dto

import com.squareup.moshi.Json

/** A playlist curator (`GET curators/{slug}`, and inside a playlist). */
data class CuratorDto(
    val id: Long,
    val slug: String,
    val name: String,
    val bio: String,
    val official: Boolean,
    @Json(name = "play_count") val playCount: Long,
    @Json(name = "playlists_count") val playlistsCount: Long,
    val images: Map<String, String>?,
)
