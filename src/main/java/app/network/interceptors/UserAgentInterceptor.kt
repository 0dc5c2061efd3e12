package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to set the user agent on all requests.
 */
internal class UserAgentInterceptor(
    private val userAgentValue: String
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a User-Agent already present gets a second value.
        val request = chain.request().newBuilder()
            .addHeader("User-Agent", userAgentValue)
            .build()

        return chain.proceed(request)
    }
}
