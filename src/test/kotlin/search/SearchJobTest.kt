/*
 * Runs the search repository, as the app component builds it, against a loopback HttpServer. The
 * server answers the overview, shows and playlists search paths with canned JSON, and any other
 * path with a 500. Each setUp starts a fresh server, commits its address as the API base URL with
 * the synchronous commit(), and only then takes the repository; tearDown stops the server. The
 * handler records every request in queries, so a test checks both the decoded result and the exact
 * requests, in order, that produced it.
 */
package search

import app.di3.AppComponent
import app.model.state.Failure
import app.model.state.ResultPage
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.shared.dto.ShowDto
import com.sun.net.httpserver.HttpServer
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

/** Search from the app component's repository down to a loopback server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class SearchJobTest {

    private lateinit var server: HttpServer
    /**
     * Each entry is the path, "?", then the query. A request with no query string would be
     * recorded with "null" after the "?", since Kotlin writes a null into a string that way.
     */
    private val queries = mutableListOf<String>()
    private lateinit var repository: SearchRepository

    /**
     * The same show, id 7, goes into both the overview body and the shows-tab body, so both paths
     * decode one known record.
     */
    private val show = """{"id":7,"name":"Night Drive","channels":[],"human_readable_schedule":["Fridays"],"images":{},"slug":"night-drive"}"""

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, read back later through server.address. A
        // backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The context "/" matches every path, so a path the when below does not name still reaches
        // this handler and gets a 500.
        server.createContext("/") { ex ->
            queries += ex.requestURI.path + "?" + ex.requestURI.query
            val (code, body) = when (ex.requestURI.path) {
                "/api/search" -> 200 to """{"channels":{"total":0,"items":[]},"shows":{"total":1,"items":[$show]},"playlists":{"total":0,"items":[]}}"""
                "/api/search/shows" -> 200 to "[$show]"
                "/api/search/playlists" -> 200 to """{"results":[]}"""
                else -> 500 to """{"errors":{"search":"down"}}"""
            }
            // Only the shows tab carries paging headers: page 2 of 2 at 10 per page with 11
            // records. That leaves the 11th record alone on this page, matching the one show in
            // the body.
            if (ex.requestURI.path == "/api/search/shows") {
                ex.responseHeaders.add("Paginate-Page", "2")
                ex.responseHeaders.add("Paginate-Pages", "2")
                ex.responseHeaders.add("Paginate-PerPage", "10")
                ex.responseHeaders.add("Paginate-Records", "11")
            }
            val bytes = body.toByteArray()
            // The headers, with the byte count as the fixed length, must go out before the body is
            // written. Closing the body stream in use then ends the exchange.
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit()
            .putString(AppComponent.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        repository = app.appComponent.searchRepository()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun searchOverviewThenShowsTabPaged() = runBlocking {
        val overview = repository.search("night") as Success
        assertEquals("Night Drive", overview.value.shows.items.single().name)

        val page = (repository.searchShows("night", 2, 10) as Success<ResultPage>).value
        // There are exactly these two requests, in this order. The overview is not fetched again
        // for the tab, and page and size go out as page and per_page.
        assertEquals(listOf("/api/search?q=night", "/api/search/shows?q=night&page=2&per_page=10"), queries)
        assertEquals(7L, (page.results as List<*>).filterIsInstance<ShowDto>().single().id)
        // 11 is sent only in the Paginate-Records header, so this shows the headers are read and
        // not the body.
        assertEquals(11L, page.totalRecords)
        assertTrue("page 2 of 2 is the last", page.isLastPage)
    }

    @Test
    fun playlistsTabReadsTheFacetedResults() = runBlocking {
        val page = (repository.searchPlaylists("x", 1, 10) as Success<ResultPage>).value
        // The playlists tab answers {"results":[...]} instead of a bare array. It carries no
        // paging headers, so page stays null.
        assertEquals(emptyList<Any>(), page.results)
        assertEquals(null, page.page)
    }

    @Test
    fun aServerErrorIsAFailureNotACrash() = runBlocking {
        // /api/search/channels is not routed, so it gets a 500 with an errors body. The repository
        // must turn that into Failure rather than throw out of runBlocking.
        assertTrue(repository.searchChannels("x", 1, 10) is Failure)
    }
}
