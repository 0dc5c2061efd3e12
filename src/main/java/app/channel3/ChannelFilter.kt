/*
 * Models a channel filter that owns its full list of Channel objects, with a cache key, its image
 * map as profile, and value-based equality over all eight fields. Nested channels are compared and
 * hashed through the equals and hashCode of Channel.
 */
package app.channel3

import app.cache.CacheKeyed
import app.cache2.ContentType
import app.cache2.ProfileSource

class ChannelFilter(
    val id: Long,
    val display: Boolean?,
    val genre: Boolean,
    val meta: Boolean?,
    val name: String?,
    val key: String,
    val channels: java.util.ArrayList<Channel>,
    val images: Map<*, *>?
) : CacheKeyed, ProfileSource {

    /**
     * The prefix differs from the one Channel uses, so filter id 3 with key drama gives
     * ChannelFilter(#3|"drama") and never collides with channel(#3|"drama").
     */
    override val cacheKey: String = "ChannelFilter(#$id|\"$key\")"
    override fun getProfileMap(): Map<*, *>? = images
    override fun getEntityType(): ContentType = ContentType.CHANNEL_FILTER

    // Shown unless explicitly hidden, and not one of the predefined "popular"/"default" filters.
    fun isCustom() = display ?: true && key != "popular" && key != "default"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ChannelFilter
                && id == other.id
                && display == other.display
                && genre == other.genre
                && meta == other.meta
                && name == other.name
                && key == other.key
                && channels == other.channels
                && images == other.images
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (display?.hashCode() ?: 0)
        result = 31 * result + (genre.hashCode())
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + key.hashCode()
        // channels is a mutable ArrayList, so adding or removing channels changes this hash. Don't
        // modify it while the filter is held in a hash set or map.
        result = 31 * result + (channels.hashCode())
        result = 31 * result + (images?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ChannelFilter(id=$id, display=$display, genre=$genre, meta=$meta, name=$name, key=$key, " +
                "channels=$channels, images=$images)"

}
