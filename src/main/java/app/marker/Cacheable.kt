/*
 * Wraps a nullable images map and its content type so one value serves as both a Marker and a
 * ProfileSource.
 */
package app.marker

import app.cache2.ContentType
import app.cache2.ProfileSource

data class Cacheable(
    val images: Map<*, *>?,
    val cacheableImageType: ContentType,
) : Marker, ProfileSource {

    override fun getProfileMap(): Map<*, *>? {
        return images
    }

    override fun getEntityType(): ContentType {
        return cacheableImageType
    }
}
