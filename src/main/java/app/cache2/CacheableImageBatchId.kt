/*
 * Identifies an image batch by content type and quality, which data-class equality and the
 * description both combine.
 */
package app.cache2

import batch.ImageBatchKey

data class CacheableImageBatchId(
    private val imageType: ContentType,
    private val imageKey: ImageQuality
) :
    ImageBatchKey {
    private val description: String = "$imageType $imageKey images"

    override fun getDescription(): String {
        return description
    }
}
