/*
 * Checks RemotePreferencesDataSource and SkipInfoCache against an in-process HttpServer on a
 * loopback port. setUp points the app's stored API base URL at that server before the data source
 * is built from the app component. Each PUT body is kept in stored, and each GET answers from it
 * while counting calls in gets. The tests cover the save-and-read round trip, that the cache makes
 * one GET for repeated reads of a member, and that a failed GET is not kept.
 */
package app.preferences.remote

import app.di3.AppComponent
import app.model.state.Failure
import app.model.state.Success
import app.skip.cache.SkipInfoCache
import com.obrezo.app.ObreZoApplication
import com.sun.net.httpserver.HttpServer
import consent.data.DataPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/**
 * The member's data preferences (newsletters, offers, ads consent) saved to and read from
 * `members/{id}/data_preferences`, through the app's REST client, against a loopback server that
 * keeps what is PUT.
 */
@RunWith(RobolectricTestRunner::class)
class DataPreferencesRemoteTest {

    private lateinit var server: HttpServer
    /**
     * Holds the last raw PUT body. It stays null until a PUT, or until a test sets it by hand.
     */
    private var stored: String? = null
    private var gets = 0
    /**
     * When true, every GET answers 500; PUTs are unaffected.
     */
    private var failGets = false
    private lateinit var source: RemotePreferencesDataSource

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/members/42/data_preferences") { ex ->
            val (code, body) = when (ex.requestMethod) {
                "PUT" -> {
                    stored = ex.requestBody.readBytes().decodeToString()
                    200 to "{}"
                }
                else -> {
                    // The GET body is cut from stored. Everything up to "data_preference": is
                    // dropped, along with one final brace. So
                    // {"data_preference":{"newsletters":false}} is served as
                    // {"newsletters":false}, and nothing stored gives {}.
                    gets++
                    if (failGets) 500 to "{}"
                    else 200 to (stored?.substringAfter("\"data_preference\":")?.removeSuffix("}") ?: "{}")
                }
            }
            val bytes = body.toByteArray()
            // The length sent is the byte count of the body. Closing the response stream through
            // use ends the exchange.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        // commit() writes before returning, so the URL is stored before apiProvider.get() is
        // called below.
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit()
            .putString(AppComponent.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        source = RemotePreferencesDataSource(app.appComponent.apiProvider.get(), Dispatchers.IO)
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun savedPreferencesAreReadBack() = runBlocking {
        // The consent time carries 250 ms, but the PUT is expected to hold 10:30:15Z without them.
        // So the expected value drops the milliseconds, and the value read back is moved to UTC
        // before comparing.
        val consentedAt = DateTime(2026, 12, 1, 10, 30, 15, 250, DateTimeZone.UTC)
        val saved = DataPreferences(consentedAt, newsletters = true, marketingAndPromotions = false, personalizeAds = true, gdprApplies = false)
        assertTrue(source.submitDataPreferences(42, saved) is Success)
        assertTrue("sent as {data_preference: ...}", stored!!.startsWith("{\"data_preference\":"))
        assertTrue("consent time without milliseconds", stored!!.contains("2026-12-01T10:30:15Z"))

        val read = (source.getPreferences(42) as Success).value
        assertEquals(saved.copy(consentedAt = consentedAt.withMillisOfSecond(0)), read.copy(consentedAt = read.consentedAt!!.withZone(DateTimeZone.UTC)))
    }

    @Test
    fun theCacheServesTheSameMemberWithoutAskingAgain() = runBlocking {
        stored = "{\"data_preference\":{\"newsletters\":true,\"marketing_and_promotions\":true}}"
        val cache = SkipInfoCache(source)
        assertEquals(true, (cache.fetchDataPreferences(42) as Success).value!!.newsletters)
        // This is a second read for the same member; gets staying at 1 shows it made no further
        // request.
        cache.fetchDataPreferences(42)
        assertEquals(1, gets)
    }

    @Test
    fun aServerErrorIsAFailureAndIsNotCached() = runBlocking {
        failGets = true
        val cache = SkipInfoCache(source)
        assertTrue(cache.fetchDataPreferences(42) is Failure)
        // Once the flag is cleared and a body stored, the next fetch returns newsletters false.
        // This shows the earlier Failure was not served again.
        failGets = false
        stored = "{\"data_preference\":{\"newsletters\":false}}"
        assertEquals(false, (cache.fetchDataPreferences(42) as Success).value!!.newsletters)
    }
}
