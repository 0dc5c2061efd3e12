package widget

import app.marker.Marker

/** Widget artwork whose images are not kept in the image cache. */
data class NonCacheable(val images: Map<*, *>?) : Marker {
    override fun getProfileMap(): Map<*, *>? = images
}
