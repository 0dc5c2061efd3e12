/*
 * Checks the upcoming-events repository against a loopback HttpServer on /api/events. The server
 * counts its calls and, while failing is set, answers 500 instead of two events, one of which has
 * no show. setUp commits the server's address as the API base URL before taking the repository
 * from its provider, and tearDown stops the server. The tests use the call count to show two
 * things: concurrent requests share one fetch whose result is cached, and a failed fetch is not
 * kept, so the next call goes to the server again.
 */
package upcomingevents

import app.di3.AppComponent
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** Scheduled shows' upcoming events: cache first, else the server, under a lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class UpcomingEventsJobTest {

    private lateinit var server: HttpServer
    /**
     * This is atomic because the handler runs on the server's thread while the test reads the
     * count.
     */
    private val calls = AtomicInteger()
    /**
     * This is volatile because the test thread sets it and the handler reads it on the server's
     * thread.
     */
    @Volatile private var failing = false
    private lateinit var repository: UpcomingEventsRepositoryImpl

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // HttpServer contexts match by path prefix, so a deeper path under /api/events would be
        // counted here too.
        server.createContext("/api/events") { ex ->
            calls.incrementAndGet()
            // Event 6 has a null show and null times, so the repository is expected to drop it.
            val (code, body) = if (failing) 500 to """{"errors":{"events":"down"}}""" else 200 to """[
                {"id":5,"slug":"night-drive-1","start_at":"2026-12-14T22:00:00Z","end_at":"2026-12-14T23:00:00Z","duration":3600,
                 "show":{"id":7,"name":"Night Drive","channels":[],"human_readable_schedule":["Mondays"],"images":{},"slug":"night-drive"}},
                {"id":6,"slug":"orphan","start_at":null,"end_at":null,"duration":null,"show":null}]"""
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit()
            .putString(AppComponent.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        repository = app.appComponent.upcomingEventsRepositoryProvider.get()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun eventsAreFetchedOnceThenServedFromTheCache() = runBlocking {
        // The three async calls run on runBlocking's single thread and interleave only where they
        // suspend. The count of 1 checked below shows they did not each fetch.
        val results = (1..3).map { async { repository.getUpcomingEvents() } }.awaitAll()
        val events = (results.first() as Success).value
        assertEquals("events without a show are dropped", listOf(5L), events.map { it.id })
        assertEquals("Night Drive", events.single().show.name)
        assertEquals(3600, events.single().duration)
        assertTrue(results.all { (it as Success).value == events })
        assertEquals("concurrent callers share one fetch", 1, calls.get())
        // The repository's events holder keeps the same list the callers received.
        assertEquals(events, repository.events.value)
    }

    @Test
    fun aFailureIsNotCachedSoTheNextCallRetries() = runBlocking {
        failing = true
        assertTrue(repository.getUpcomingEvents() is Failure)
        failing = false
        assertEquals(1, (repository.getUpcomingEvents() as Success).value.size)
        // One failed call plus one successful call: the failure left nothing cached.
        assertEquals(2, calls.get())
    }
}
