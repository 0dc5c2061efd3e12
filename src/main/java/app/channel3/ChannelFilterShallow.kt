/*
 * Holds the same filter data as ChannelFilter but refers to channels only by their Long ids rather
 * than by Channel objects. It exposes images as its profile and reports the CHANNEL_FILTER entity
 * type, but has no cache key. Equality and hashing cover all eight fields.
 */
package app.channel3

import app.cache2.ContentType
import app.cache2.ProfileSource

class ChannelFilterShallow(
    val id: Long,
    val display: Boolean?,
    val meta: Boolean?,
    val genre: Boolean,
    val name: String?,
    val key: String,
    val channelIds: List<Long>,
    val images: Map<*, *>?
) : ProfileSource {

    override fun getProfileMap(): Map<*, *>? = images
    override fun getEntityType(): ContentType = ContentType.CHANNEL_FILTER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Never equal to a ChannelFilter, even with matching data, because the type check requires
        // ChannelFilterShallow.
        return other is ChannelFilterShallow
                && id == other.id
                && display == other.display
                && meta == other.meta
                && genre == other.genre
                && name == other.name
                && key == other.key
                && channelIds == other.channelIds
                && images == other.images
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (display?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (genre.hashCode())
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (key.hashCode())
        // A list hash depends on element order, so the same ids in another order give a different
        // hash, and equals also rejects them.
        result = 31 * result + (channelIds.hashCode())
        result = 31 * result + (images?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ChannelFilterShallow(id=$id, display=$display, meta=$meta, genre=$genre, name=$name, key=$key, " +
                "channelIds=$channelIds, images=$images)"

}
