/*
 * Tests the track vote manager, taken from the app's own component, against a local HTTP server
 * that records each request's method and path. A vote must show up in the local data source at
 * once and reach the server only after a delay, and quick votes on one track collapse into the
 * last one. The base URL is written to the app's settings before the manager is fetched, so its
 * API calls go to the local server.
 */
package app.allalin

import app.cache2.Track
import app.di3.AppComponent
import com.obrezo.app.ObreZoApplication
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracks.LocalAllaLinDataSource
import votes.ChannelTrackVote
import votes.PlaylistTrackVote
import voting.Vote
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** Voting on a track: the vote manager keeps it locally, then sends it to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class TrackVoteJobTest {

    private lateinit var server: HttpServer
    /**
     * The server's handler thread writes this list and the test thread reads it, hence a
     * copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private lateinit var manager: TrackVoteManager
    private val track = Track(42, null, "Song", "Artist", false, null, null, null, null, null)

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests += ex.requestMethod + " " + ex.requestURI.path
            // Answers every request with 204 and no body (a length of -1).
            ex.sendResponseHeaders(204, -1)
            ex.close()
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit()
            .putString(AppComponent.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        manager = app.appComponent.trackVoteManagerProvider.get()
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Polls every 50 ms for up to 5 seconds. It returns without failing and leaves any shortfall
     * to the assertion that follows.
     */
    private fun waitForRequests(count: Int) {
        val end = System.currentTimeMillis() + 5_000
        while (requests.size < count && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun aDislikeIsKeptAtOnceAndSentAsDownAfterTheDelay() = runBlocking {
        val vote = ChannelTrackVote(track, Vote.DOWN, channelId = 7)
        manager.vote(vote, track)
        val local = (manager.repository as AllaLinRepository).localAllaLinDataSource
        assertEquals(listOf(vote), local.trackVoteUpdates.map { it.info })
        // This is checked right after the vote, before the send delay can pass.
        assertEquals("nothing is sent before the delay", emptyList<String>(), requests.toList())
        waitForRequests(1)
        // A DOWN vote on track 42 in channel 7 becomes this POST path.
        assertEquals(listOf("POST /api/tracks/42/vote/channel/7/down"), requests.toList())
    }

    @Test
    fun onlyTheLastOfQuickVotesOnATrackIsSentAndNoneTakesTheVoteBack() = runBlocking {
        manager.vote(PlaylistTrackVote(track, Vote.UP, playlistId = 3), track)
        manager.vote(PlaylistTrackVote(track, Vote.NONE, playlistId = 3), track)
        // A quick vote on another track does not cancel the first track's vote.
        val other = Track(43, null, "Other", "Artist", false, null, null, null, null, null)
        manager.vote(PlaylistTrackVote(other, Vote.UP, playlistId = 3), other)
        waitForRequests(2)
        // The extra wait lets a late third request show up in the list before the check.
        Thread.sleep(300)
        // UP and then NONE on track 42 produce a single DELETE, and track 43's vote is sent on its
        // own.
        assertEquals(listOf("DELETE /api/tracks/42/vote/playlist/3", "POST /api/tracks/43/vote/playlist/3/up"), requests.toList())
    }
}
