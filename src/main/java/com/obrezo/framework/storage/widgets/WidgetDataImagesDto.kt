/*
 * Stored form of widget artwork, turned back into a Marker by toArt: CacheableDto gives Cacheable
 * with its content type, and NonCacheableDto gives NonCacheable.
 */
package com.obrezo.framework.storage.widgets

import app.cache2.ContentType
import app.marker.Cacheable
import app.marker.Marker
import com.squareup.moshi.JsonClass
import widget.NonCacheable

/** The widget artwork as stored (JSON, one label per subtype). */
sealed class WidgetDataImagesDto {
    abstract fun toArt(): Marker

    @JsonClass(generateAdapter = true)
    data class CacheableDto(val images: Map<String, String>?, val cacheableImageType: ContentType) : WidgetDataImagesDto() {
        override fun toArt() = Cacheable(images, cacheableImageType)
    }

    @JsonClass(generateAdapter = true)
    data class NonCacheableDto(val images: Map<String, String>?) : WidgetDataImagesDto() {
        override fun toArt() = NonCacheable(images)
    }
}
