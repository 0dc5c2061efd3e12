/*
 * Loads each channel's current track from the stub server through the channel current-track
 * manager. It then stops the server and refreshes, and expects the listener to have been given the
 * last good map. The listener set is replaced with one that records every map it receives.
 */
package app.channels

import app.auth.StubBackend
import app.cache2.ChannelCurrentTrack
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The channel grid's "now playing": each channel's current track from the server, kept when a refresh fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelGridNowPlayingTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() { backend = StubBackend() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun everyChannelTellsItsTrackAndAFailedRefreshKeepsTheLastOnes() = runBlocking {
        val component = backend.startApp()
        val manager = component.channelCurrentTrackManagerProvider.get()
        val told = mutableListOf<Map<Long, ChannelCurrentTrack>>()
        manager.listeners = setOf { told += it }
        val tracks = manager.getCurrentTracks()
        assertTrue(tracks.isNotEmpty())
        // Each map key has to match its track's channelId, and each track needs a display title.
        tracks.forEach { (id, t) -> assertEquals(id, t.channelId); assertNotNull(t.track?.displayTitle) }
        // With the server process gone, the refresh request cannot succeed.
        backend.stop()
        manager.updateCurrentTracks(null)
        // Exactly one map was passed to the listener, and it is the one read before the failure.
        // So the failed refresh did not replace the tracks with an empty or partial map.
        assertEquals(listOf(tracks), told)
    }
}
