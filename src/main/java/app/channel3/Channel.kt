/*
 * Models a channel as fixed properties with value-based equality, a cache key, and its image map
 * served as its profile. equals and hashCode cover the same eleven fields, so two instances built
 * from the same data behave as one in hash-based collections, and toString prints every field.
 */
package app.channel3

import app.cache.CacheKeyed
import app.cache2.ContentType
import app.cache2.ProfileSource

class Channel(
    val id: Long,
    val key: String?,
    val name: String?,
    val images: Map<*, *>?,
    val assetId: Long?,
    val assetUrl: String?,
    val channelDirector: String?,
    val description: String?,
    val similarChannels: List<String>?,
    val adDfpUnitId: String?,
    val channelFilterIds: List<Long>?
) : CacheKeyed, ProfileSource {

    /**
     * Built once at construction from id and key, so id 5 and key news give channel(#5|"news"). A
     * null key is written as the text null, and channels sharing id and key map to the same cache
     * entry.
     */
    override val cacheKey: String = "channel(#$id|\"$key\")"

    override fun getProfileMap(): Map<*, *>? = images

    override fun getEntityType(): ContentType = ContentType.CHANNEL

    override fun equals(other: Any?): Boolean {
        // Checks identity first; otherwise every field must match, and a nullable field matches
        // only when both sides are null or both are equal.
        if (this === other) return true
        return other is Channel
                && id == other.id
                && key == other.key
                && name == other.name
                && images == other.images
                && assetId == other.assetId
                && assetUrl == other.assetUrl
                && channelDirector == other.channelDirector
                && description == other.description
                && similarChannels == other.similarChannels
                && adDfpUnitId == other.adDfpUnitId
                && channelFilterIds == other.channelFilterIds
    }

    override fun hashCode(): Int {
        // Folds each field into result with multiplier 31, adding 0 for a null field, so channels
        // that are equal always hash alike.
        var result = id.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (assetId?.hashCode() ?: 0)
        result = 31 * result + (assetUrl?.hashCode() ?: 0)
        result = 31 * result + (channelDirector?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (similarChannels?.hashCode() ?: 0)
        result = 31 * result + (adDfpUnitId?.hashCode() ?: 0)
        result = 31 * result + (channelFilterIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Channel(id=$id, key=$key, name=$name, images=$images, assetId=$assetId, assetUrl=$assetUrl, " +
                "channelDirector=$channelDirector, description=$description, similarChannels=$similarChannels, " +
                "adDfpUnitId=$adDfpUnitId, channelFilterIds=$channelFilterIds)"

}
