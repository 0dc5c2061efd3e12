package images

/**
 * The URL of an image [template] from the API (`//host/path.jpg{?size,height,width,quality,pad}`) for a
 * square of [size] pixels at [quality] (12 = the app's usual quality); a protocol-relative URL gets https.
 */
fun resizedImageUrl(size: Int, quality: Int, template: String): String {
    val base = template.substringBefore('{')
    val url = if (base.startsWith("//")) "https:$base" else base
    return url + (if ('?' in url) "&" else "?") + "size=${size}x$size&quality=$quality"
}
