/*
 * Passes each request on and turns failures into exceptions. An IOException becomes a
 * NetworkConnectionException tagged with the request URL. Any non-successful response becomes an
 * HTTP exception built with Moshi, which is thrown. Before throwing, a 403 whose body is exactly
 * "Invalid Session" sets the listener's state to DETECTED. Successful responses are returned
 * unchanged.
 */
package app.network.interceptors

import app.api2.InvalidSessionListener
import app.core2.ApiErrors
import app.member.InvalidSessionState
import com.obrezo.framework.networking.errors.NetworkConnectionException
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor that manipulates invalid session.
 */
internal class InvalidSessionInterceptor(
    private val moshi: Moshi,
    private val invalidSessionListener: InvalidSessionListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            throw NetworkConnectionException(e, request.url.toString())
        }

        if (!response.isSuccessful) {
            val httpException = ApiErrors.toHttpException(response, moshi, request.url.toString())

            // notify listener
            if (httpException.statusCode == 403 && httpException.responseBody == "Invalid Session") {
                invalidSessionListener.state.value = InvalidSessionState.DETECTED
            }

            throw httpException
        }

        return response
    }
}
