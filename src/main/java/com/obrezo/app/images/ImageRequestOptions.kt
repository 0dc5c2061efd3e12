package com.obrezo.app.images

import com.bumptech.glide.request.RequestOptions

/** Glide request options of the app's images. */
object ImageRequestOptions {
    /** Loads the image at [size] px square. */
    @JvmStatic
    fun forSize(size: Int): RequestOptions = RequestOptions().override(size)
}
