/*
 * Checks the API client that the app component builds, by pointing the base-URL setting at an
 * in-process HTTP server on a free loopback port. The server's single handler copies three request
 * headers into a shared map and answers by path: a channel list, a 403 for channel filters, an
 * empty search page with a page-count header, and a 404 with field errors for anything else. Each
 * test calls one client method, then checks the Success or Failure it gets and the headers or
 * session state the call left behind. setUp writes the setting before it reads appComponent, so
 * the client targets this server.
 */
package app.api2

import org.robolectric.RuntimeEnvironment
import app.di3.AppComponent
import app.member.InvalidSessionState
import app.member.Member
import app.member.MemberSession
import org.joda.time.DateTime
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.networking.errors.HttpResponseException
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/** The REST client as AppComponent builds it, against a loopback server answering canned JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ObreZoApiClientTest {

    private lateinit var server: HttpServer
    /**
     * Written by the handler on the server's thread and read by the test after the call returns. A
     * header missing from the request is stored as null, and each request overwrites the previous
     * values.
     */
    private val headers = mutableMapOf<String, String?>()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, read back later through server.address.port.
        // A backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            headers["Authorization"] = ex.requestHeaders.getFirst("Authorization")
            headers["User-Agent"] = ex.requestHeaders.getFirst("User-Agent")
            headers["X-Session-Key"] = ex.requestHeaders.getFirst("X-Session-Key")
            val (code, body) = when (ex.requestURI.path) {
                "/api/channels" -> 200 to """[{"id":1,"key":"ambient","name":"Ambient","images":{},"description":null}]"""
                "/api/channel_filters" -> 403 to "Invalid Session"
                "/api/search/channels" -> 200 to "[]"
                else -> 404 to """{"errors":{"id":"not found"}}"""
            }
            // Only the search path carries Paginate-Pages, which
            // pagedSearchKeepsTheResponseHeaders reads back from the raw response.
            if (ex.requestURI.path == "/api/search/channels") ex.responseHeaders.add("Paginate-Pages", "3")
            val bytes = body.toByteArray()
            // The length is the byte count of the encoded body, not its character count. Headers
            // have to be sent before the body stream is written.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit()
            .putString(AppComponent.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        component = app.appComponent
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun channelsAreFetchedFromTheBaseUrlSetting() = runBlocking {
        // A member with id 7 and all other optional fields null. The test only checks the session
        // key it carries.
        val member = Member(null, null, null, null, 7, null, null, null, null, null, null, null, null, false, false)
        // Saving this session is what makes the next call send X-Session-Key key-1.
        component.sessionStoreProvider.get().saveSession(MemberSession(1, member, "key-1", null, null), DateTime.now())
        val result = component.apiProvider.get().getChannels()
        assertEquals("ambient", (result as Success).value.single().key)
        // The Basic Authorization header is sent as well as the session header, not in place of
        // it.
        assertTrue(headers["Authorization"]!!.startsWith("Basic "))
        assertTrue(!headers["User-Agent"].isNullOrEmpty())
        assertEquals("key-1", headers["X-Session-Key"])
    }

    @Test
    fun invalidSessionAnswerIsAFailureAndMarksTheSession() = runBlocking {
        val result = component.apiProvider.get().getChannelFilters(1)
        val error = (result as Failure).throwable as HttpResponseException
        assertEquals(403, error.statusCode)
        // A 403 with the body Invalid Session is returned as a Failure and also moves the
        // invalid-session listener to DETECTED.
        assertEquals(InvalidSessionState.DETECTED, component.invalidSessionListenerProvider.get().state.value)
    }

    @Test
    fun notFoundIsAFailureWithTheFieldErrors() = runBlocking {
        val result = component.apiProvider.get().getCurator("nobody")
        val error = (result as Failure).throwable as HttpResponseException
        assertEquals(404, error.statusCode)
        assertEquals("not found", error.errors!!.errors["id"])
        // A plain 404 leaves the listener IDLE, so the invalid-session state is set only by the
        // 403 answer.
        assertEquals(InvalidSessionState.IDLE, component.invalidSessionListenerProvider.get().state.value)
    }

    @Test
    fun pagedSearchKeepsTheResponseHeaders() = runBlocking {
        val page = component.apiProvider.get().searchChannels("a", 1, 10)
        // searchChannels returns the response wrapper rather than a Success or Failure, so the
        // headers and a possibly null body can both be read.
        assertEquals("3", page.response.headers["Paginate-Pages"])
        assertEquals(0, page.body!!.size)
    }
}
