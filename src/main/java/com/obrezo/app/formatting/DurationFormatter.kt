package com.obrezo.app.formatting

import android.content.Context
import app.artwork.resolveImageUrl
import app.artwork.sizedImageUrl
import app.cache2.ImageQuality
import app.cache2.ProfileRegistry

/** Image URLs sized for the views that show them. */
object DurationFormatter {
    /** [template] expanded for a [size] px square ([quality] is the image's compression level). */
    @JvmStatic
    fun buildImageUrl(size: Int, quality: Int, template: String): String = sizedImageUrl(template, size)

    /** The image of a track's context (its channel, playlist or show) for a [size] px square. */
    @JvmStatic
    fun buildContextImageUrl(context: Context, contextData: ProfileRegistry, size: Int, quality: ImageQuality): String? =
        resolveImageUrl(context, contextData, size, quality)
}
