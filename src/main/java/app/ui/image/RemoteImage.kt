/*
 * Shows a remote image in Compose by hosting an ImageView whose picture Glide loads from the given
 * URL.
 */
package app.ui.image

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/** An image loaded from [url] (Glide), cropped to fill [modifier]'s bounds. */
@Composable
fun RemoteImage(url: String, contentDescription: String, modifier: Modifier) {
    // factory creates the ImageView once, while update runs again when the arguments change, so a
    // new url starts a new load into the same view.
    AndroidView(
        factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier,
        update = {
            it.contentDescription = contentDescription
            Glide.with(it).load(url).into(it)
        },
    )
}
