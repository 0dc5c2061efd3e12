/*
 * Builds an image reference for a profile source once the shared grid tile size is available. The
 * profile type picks the path: a cacheable image URL or a parcelable image.
 */
package app.migration

import android.content.Context
import app.cache2.ImageQuality
import app.cache2.ProfileSource
import app.cache2.ProfileType
import app.input.CommonUtils
import app.parcel.parcelableImageFor
import app.util2.GridTileSizeUtils

/**
 * Helper to run context-specific actions.
 */
class ContextActionRunner(private val context: Context) {

    suspend fun launchAction(profileType: ProfileType, quality: ImageQuality, source: ProfileSource): Any? {
        // Waits until the tile size is known before building the result.
        val tileSizeSource = GridTileSizeUtils.tileSizeSource
        // Whether the tile size source is already complete or has to be awaited, the value is
        // discarded, so this step only suspends until the source has completed.
        if (tileSizeSource.isCompleted) {
            GridTileSizeUtils.getMaxContentTileSizePx()
        } else {
            tileSizeSource.await()
        }
        val imageQuality = quality

        val pm = context
        // The quality is wrapped in a one-element array for the cacheable path and passed as is
        // for the parcelable path.
        return when (profileType) {
            ProfileType.CACHEABLE -> CommonUtils.getCacheableImageUrl(
                pm,
                source,
                arrayOf(imageQuality)
            )

            ProfileType.PARCELABLE -> parcelableImageFor(
                source,
                imageQuality
            )

        }
    }
}
