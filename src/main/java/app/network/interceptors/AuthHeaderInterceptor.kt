/*
 * Adds an Authorization header with HTTP Basic credentials to every request before passing it down
 * the chain. The credentials come from a fixed user:password string, Base64-encoded without line
 * wraps.
 */
package app.network.interceptors

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to set the authentication (Authorization) header for all the
 * requests.
 */
internal object AuthHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader(
                "Authorization",
                "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
            )
            .build()

        return chain.proceed(request)
    }
}
