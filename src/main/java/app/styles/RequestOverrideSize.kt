/*
 * Glide request transform that overrides both width and height with one size.
 */
package app.styles

import com.bumptech.glide.RequestBuilder

class RequestOverrideSize(
    val size: Float) : (RequestBuilder<*>) -> RequestBuilder<*> {
    override fun invoke(requestBuilder: RequestBuilder<*>): RequestBuilder<*> {
        // toInt truncates, so 47.9 becomes 47.
        return requestBuilder.override(size.toInt(), size.toInt());
    }
}
