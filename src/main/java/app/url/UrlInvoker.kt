/*
 * Passes a URL to the dispatcher's InAppImageProvider delegate: kind 0 loads it, and any other
 * kind preloads it, returning the provider's result.
 */
package app.url

import app.core2.ComponentDispatcher
import images.InAppImageProvider
import kotlin.jvm.internal.Lambda

class UrlInvoker(val target: ComponentDispatcher, val kind: Int) : Lambda<Any?>(1), Function1<String, Any?> {
    override fun invoke(url: String): Any? {
        return when (kind) {
            0 -> (target.delegate as InAppImageProvider).load(url)
            else -> (target.delegate as InAppImageProvider).preload(url)
        }
    }
}
