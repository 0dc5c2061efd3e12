/*
 * Models a playlist with only id required and fits it into the cache and profile layers, using
 * images as the profile map and PLAYLIST as its entity type.
 */
package app.playlists3

import app.cache.CacheKeyed
import app.cache2.ContentType
import app.cache2.ProfileSource

data class Playlist(
    val id: Long,
    val name: String?,
    val slug: String?,
    val curator: Curator?,
    val description: String?,
    val humanReadableDuration: String?,
    val followCount: Long?,
    val trackCount: Int?,
    val durationSeconds: Int?,
    val playCount: Long?,
    val popularity: Float?,
    val tags: List<Tag>?,
    val channelFilterIds: List<Long>?,
    val images: Map<String, String>?,
) : ProfileSource, CacheKeyed {
    /**
     * The id under the name the follow code reads.
     */
    val playlistId: Long
        get() = id

    val upvote: Boolean
        get() = slug == "upvote"  // Always computed from slug
    override fun getEntityType(): ContentType = ContentType.PLAYLIST
    override fun getProfileMap(): Map<*, *>? = images
    /**
     * For id 7 and slug "mix" the key is Playlist(#7|"mix"); a null slug is written into the key
     * as the text null.
     */
    override val cacheKey : String
        get() = "Playlist(#$id|\"${slug}\")"
}
