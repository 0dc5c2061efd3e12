/*
 * Forwards every request unchanged, for places that need an interceptor but no effect.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that does nothing.
 */
object PlainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
