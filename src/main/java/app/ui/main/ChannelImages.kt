package app.ui.main

import android.widget.ImageView
import app.cache2.ImageQuality
import app.channel3.Channel
import com.bumptech.glide.Glide
import images.resizedImageUrl

/**
 * Loads a channel's art into a square of [size] pixels: the first of [qualities] the channel's images
 * hold, with [placeholderRes] shown until it arrives (and when the channel has none of them).
 */
fun ImageView.loadCachedImage(size: Int, placeholderRes: Int?, channel: Channel, vararg qualities: ImageQuality) {
    val template = qualities.firstNotNullOfOrNull { channel.images?.get(it.key) as String? }
    var request = Glide.with(this).load(template?.let { resizedImageUrl(size, 12, it) })
    if (placeholderRes != null) request = request.placeholder(placeholderRes)
    request.into(this)
}
