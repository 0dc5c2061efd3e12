/*
 * Calls the network PlaylistRepository against a stub backend, without any cache. The tests check
 * that page 1 holds all six playlists, most popular first, and is marked as the last page; that
 * page 2 is empty and also marked last; and that a playlist looked up by slug equals the same
 * playlist fetched by its id.
 */
package app.playlists

import app.auth.StubBackend

import app.di3.AppComponent
import app.model.state.Success
import app.playlist.PlaylistRepository
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.shared.dto.PlaylistDto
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

/** J7: all playlists come in pages whose Paginate-* headers tell the cache loop where to stop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistsPageTest {
    private lateinit var server: StubBackend
    private lateinit var repository: PlaylistRepository

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        repository = PlaylistRepository(app.appComponent.apiProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun browsePlaylistsPageIsTheLastPageWithEveryPlaylistMostPopularFirst() = runBlocking {
        // Results are untyped, so the test casts them to PlaylistDto.
        val page = (repository.fetchPlaylistsPage(1) as Success).value
        @Suppress("UNCHECKED_CAST") val playlists = page.results as List<PlaylistDto>
        assertEquals(6, playlists.size)
        // totalRecords equals the size of page 1, which is consistent with page 1 being the last
        // page.
        assertEquals(6L, page.totalRecords)
        assertTrue(page.isLastPage)
        val popularity = playlists.map { it.popularity ?: 0f }
        // A missing popularity counts as 0 when the order is checked.
        assertEquals(popularity.sortedDescending(), popularity)
    }

    @Test
    fun aPageAfterTheLastIsEmptyAndEndsThePaging() = runBlocking {
        val page = (repository.fetchPlaylistsPage(2) as Success).value
        // A page past the end is also marked last and carries no results, so a paging loop that
        // overshoots still stops.
        assertTrue(page.isLastPage)
        assertTrue((page.results as List<*>).isEmpty())
    }

    @Test
    fun playlistBySlugAndByIdAreTheSamePlaylist() = runBlocking {
        val bySlug = (repository.getPlaylistBySlug("porch-jazz") as Success).value
        val byId = (repository.fetchPlaylistById(bySlug.id) as Success).value
        // Equal results show that both lookups decode the same fields, including the curator and
        // the tags checked below.
        assertEquals(bySlug, byId)
        assertEquals("ada-finch", byId.curator?.slug)
        assertTrue(byId.tags!!.isNotEmpty())
    }
}
