/*
 * Signs in through the member session repository and fetches a playlist by slug. It then loads the
 * playlist's tracks through a repository built from a local routine source and a remote source on
 * the IO dispatcher. The result must be a success for the same playlist id, with at least one
 * track and every track id positive. Afterwards the repository's state must hold that same
 * routine.
 */
package app.playback

import app.data.playback.PlaylistTrackRepository
import app.di3.AppComponent
import app.model.state.Success
import app.playback4.LocalRoutineDataSource
import app.playback4.RemoteRoutineDataSource
import app.playlist.PlaylistRepository
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.Dispatchers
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

/** P3: playing a playlist loads its routine (POST playlists/{id}/play) and keeps it as the playing routine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistRoutineTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        component = app.appComponent
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun playlistRoutineIsLoadedAndKept() = runBlocking {
        component.memberSessionRepositoryProvider.get().signIn("listener@example.test", "listen123")
        val api = component.apiProvider.get()
        val jazz = (PlaylistRepository(api).getPlaylistBySlug("porch-jazz") as Success).value
        // The repository is built here, not taken from the component, so the state checked below
        // comes from this load alone.
        val repository = PlaylistTrackRepository(LocalRoutineDataSource(), RemoteRoutineDataSource(api, Dispatchers.IO))
        val routine = repository.loadTracks(jazz)
        // When the load is not a success, the message shows its value.
        assertTrue("load failed: $routine", routine is Success)
        val loaded = (routine as Success).value
        assertEquals(jazz.playlistId, loaded.playlistId)
        assertTrue(loaded.tracks.isNotEmpty() && loaded.tracks.all { it.trackId > 0 })
        // Equality with state.routine shows that the loaded routine is kept, not only returned.
        assertEquals(loaded, repository.state.routine)
    }
}
