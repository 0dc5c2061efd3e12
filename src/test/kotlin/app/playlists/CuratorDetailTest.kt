/*
 * Exercises the curator data path below the UI. A CuratorRepositoryImpl built on the app's API
 * client, configured against a fresh StubBackend in setUp, feeds both LoadCuratorTask and
 * GetCuratorPlaylistsUseCase. The curator is loaded by slug, and playlist pages are fetched by
 * number until one comes back empty.
 */
package app.playlists

import app.auth.StubBackend

import app.curators.CuratorRepositoryImpl
import app.di3.AppComponent
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import curators.GetCuratorPlaylistsUseCase
import curators.LoadCuratorTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J21: a curator's page loads the curator by slug, then pages its playlists until an empty page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class CuratorDetailTest {
    private lateinit var server: StubBackend
    private lateinit var repository: CuratorRepositoryImpl

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        repository = CuratorRepositoryImpl(app.appComponent.apiProvider.get(), Dispatchers.IO)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs the task on the repository's own dispatcher, passing the coroutine scope as its
     * argument.
     */
    private suspend fun curator(slug: String) = withContext(repository.dispatcher) { LoadCuratorTask(repository, slug, null)(this) }

    @Test
    fun curatorDetailShowsTheCuratorAndPagesItsPlaylists() = runBlocking {
        val curator = (curator("ada-finch") as Success).value!!
        assertEquals("Ada Finch", curator.name)
        assertEquals(false, curator.official)
        val useCase = GetCuratorPlaylistsUseCase(repository)
        val first = (useCase.fetchCuratorPlaylists("ada-finch", 1) as Success).value
        assertEquals(setOf("porch-jazz", "lantern-hours", "quiet-study"), first.map { it.slug }.toSet())
        assertTrue(first.all { it.curator?.slug == "ada-finch" })
        // Page 2 of a curator with three playlists is empty, which marks the end of paging.
        assertTrue((useCase.fetchCuratorPlaylists("ada-finch", 2) as Success).value.isEmpty())
    }

    @Test
    fun unknownCuratorIsNotFoundRatherThanAnError() = runBlocking {
        // An unknown slug yields Success with a null value, not a Failure.
        assertNull((curator("nobody") as Success).value)
    }
}
