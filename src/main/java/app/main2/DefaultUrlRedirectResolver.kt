package app.main2

import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Unwraps a link that redirects (a short or tracking link) to the address it finally leads to, by
 * following its redirects; a link that cannot be reached stays as it is.
 */
class DefaultUrlRedirectResolver(private val client: OkHttpClient, val dispatcher: CoroutineDispatcher) {
    fun unwrap(url: String): String {
        return try {
            val request = Request.Builder().url(url).head().build()
            client.newCall(request).execute().use { it.request.url.toString() }
        } catch (e: IOException) {
            url
        } catch (e: IllegalArgumentException) {
            url
        }
    }
}
