package app.artwork

import android.content.Context
import app.cache2.ImageQuality
import app.cache2.ProfileRegistry

/**
 * The URL of the first of [qualities] that [item]'s images have, sized to [sizePx] square; null
 * when it has none. The images hold URI templates (`//host/path{?size,height,width,quality}`).
 */
fun resolveImageUrl(context: Context, item: ProfileRegistry, sizePx: Int, vararg qualities: ImageQuality): String? {
    val template = qualities.firstNotNullOfOrNull { item.getProfileMap()?.get(it.key) as? String } ?: return null
    return sizedImageUrl(template, sizePx)
}

/** An image URI template expanded for a [sizePx] square. */
fun sizedImageUrl(template: String, sizePx: Int): String {
    val url = template.substringBefore('{').let { if (it.startsWith("//")) "https:$it" else it }
    return url + (if ('?' in url) "&" else "?") + "size=${sizePx}x$sizePx"
}
