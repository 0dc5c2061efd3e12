/*
 * Reads the NetworkTimeout annotation on the Retrofit method that made the request. When it is
 * present, its connect, write and read seconds apply to this call only. Requests without the
 * annotation, or without a Retrofit Invocation tag, keep the client's timeouts.
 */
package app.network.interceptors

import app.api2.NetworkTimeout
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.util.concurrent.TimeUnit

/**
 * Interceptor that alters network timeouts.
 */
object TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val invocation = request.tag(Invocation::class.java)
        val timeout = invocation?.method()?.getAnnotation(NetworkTimeout::class.java)

        if (timeout != null) {
            return chain
                .withConnectTimeout(timeout.connectSeconds, TimeUnit.SECONDS)
                .withWriteTimeout(timeout.writeSeconds, TimeUnit.SECONDS)
                .withReadTimeout(timeout.readSeconds, TimeUnit.SECONDS)
                .proceed(request)
        }

        return chain.proceed(request)
    }
}
