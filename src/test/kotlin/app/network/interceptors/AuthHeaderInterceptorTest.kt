/*
 * Builds an OkHttp client whose last interceptor captures the request and answers 200 with an
 * empty body, so no network is used. It then checks the Authorization and User-Agent headers that
 * the two app interceptors add.
 */
package app.network.interceptors

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthHeaderInterceptorTest {

    @Test
    fun everyRequestCarriesTheBasicAuthorization() {
        var seen: Request? = null
        // Interceptors run in the order they are added, so the capturing one sees the request
        // after both header interceptors have set their headers.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor)
            .addInterceptor(UserAgentInterceptor("obrezo-test"))
            .addInterceptor { chain ->
                seen = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body("".toResponseBody()).build()
            }
            .build()
        // Closing the response releases its empty body.
        client.newCall(Request.Builder().url("http://127.0.0.1/channels").build()).execute().close()
        // "API_USER:API_PASSWORD" in Base64
        assertEquals("Basic QVBJX1VTRVI6QVBJX1BBU1NXT1JE", seen!!.header("Authorization"))
        assertEquals("obrezo-test", seen?.header("User-Agent"))
    }
}
