package com.obrezo.framework.storage.playlists.entities

/**
 * A row of `playlists`: one cached playlist, on page [page] at position [ordinal] (page -1 holds
 * the member's upvote playlist). The curator is stored in the same row, in `curator_` columns.
 */
data class PlaylistEntity(
    val id: Long,
    val name: String?,
    val slug: String?,
    val curator: PlaylistCurator?,
    val description: String?,
    val humanReadableDuration: String?,
    val followCount: Long?,
    val trackCount: Int?,
    val durationSeconds: Int?,
    val playCount: Long?,
    val popularity: Float?,
    val channelFilterIds: List<Long>?,
    val images: Map<String, String>?,
    val page: Int,
    val ordinal: Int,
)

/** The curator columns of a `playlists` row. */
data class PlaylistCurator(
    val id: Long,
    val slug: String?,
    val name: String?,
    val bio: String?,
    val official: Boolean?,
    val playCount: Long?,
    val playlistsCount: Long?,
    val images: Map<String, String>?,
)

/** A row of `tags`; [ordinal] is the order tags were first cached in. */
data class PlaylistTagRef(val id: Long, val name: String, val count: Int?, val ordinal: Int)

/** A row of `playlist_tag_cross_ref`: tag [tagId] is the [ordinal]th tag of playlist [playlistId]. */
data class PlaylistTagCrossRef(val playlistId: Long, val tagId: Long, val ordinal: Int)

/** A cached playlist with its tags. */
data class PlaylistWithTags(val playlist: PlaylistEntity, val tags: List<PlaylistTagRef>)
