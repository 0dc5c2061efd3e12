package app.network.interceptors

import app.api2.Unauthenticated as NoSessionKey
import app.auth3.LocalMemberSessionDataSource
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Interceptor to apply session key header to the request.
 */
class SessionKeyInterceptor: Interceptor {

    /**
     * The store for session key.
     */
    var sessionStore: LocalMemberSessionDataSource? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val invocation = request.tag(Invocation::class.java)
        // Retrofit methods marked NoSessionKey are sent without the session header.
        val ignoreSessionKey =
            invocation?.method()?.getAnnotation(NoSessionKey::class.java) != null

        // header replaces any existing X-Session-Key. With no store or no session, the request
        // goes out without one.
        val newRequest = request.newBuilder().apply {
            if (!ignoreSessionKey) {
                // Attach the current session key, if there is one
                sessionStore?.sessionState?.value?.key?.let { header("X-Session-Key", it) }
            }
        }.build()

        return chain.proceed(newRequest)
    }
}
