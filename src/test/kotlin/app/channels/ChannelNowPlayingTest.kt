/*
 * Checks that ChannelCurrentTrackRepository reads the server's currently-playing answers, both for
 * the whole grid and for one channel's detail, including the follow-up track lookup and what
 * happens when that lookup fails. Each test calls repository(), which starts a LoopbackServer with
 * canned routes, stores its URL as the app's API base URL, and only then fetches the API provider
 * from the app component. tearDown stops whichever server the test started.
 */
package app.channels

import app.channel2.ChannelCurrentTrackRepository
import app.di3.AppComponent
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The channel grid and channel detail show what each channel plays now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelNowPlayingTest {

    /**
     * Holds the current test's server so tearDown can stop it; it stays null if a test never built
     * a repository.
     */
    private var server: LoopbackServer? = null

    private fun repository(vararg answers: Pair<String, Pair<Int, String>>): ChannelCurrentTrackRepository {
        // Each key is "METHOD /path" and maps to a status and a body; LoopbackServer answers any
        // route missing from the map with 404 and "{}".
        val s = LoopbackServer(answers.toMap()).also { server = it }
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        // commit() writes synchronously, so the base URL is stored before the API provider is
        // requested on the next line.
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit().putString(AppComponent.API_BASE_URL, s.baseUrl).commit()
        return ChannelCurrentTrackRepository(app.appComponent.apiProvider.get())
    }

    @After
    fun tearDown() { server?.stop() }

    /**
     * Channel 1 ("ambient") is playing track 55, whose duration is given in fractional seconds.
     */
    private val playing = """{"channel_id":1,"channel_key":"ambient","track":{"id":55,"display_artist":"Artist","display_title":"Song","start_time":"2026-12-14T21:00:00Z","duration":240.5}}"""

    @Test
    fun theGridGetsEveryChannelsCurrentTrack() = runBlocking {
        val repo = repository("GET /currently_playing" to (200 to "[$playing,{\"channel_id\":2,\"channel_key\":\"lounge\",\"track\":null}]"))
        val tracks = (repo.fetchCurrentTracks() as Success).value
        assertEquals(listOf("ambient", "lounge"), tracks.map { it.channelKey })
        assertEquals("Artist - Song", tracks[0].track!!.getDisplayName())
        // 240.5 seconds in the JSON comes back as 240500 milliseconds, so the fraction is kept.
        assertEquals(240500L, tracks[0].duration!!.millis)
        // A JSON null track leaves that channel in the list with a null track, and the whole list
        // still succeeds.
        assertEquals(null, tracks[1].track)
    }

    @Test
    fun theDetailFillsInTheCurrentTrack() = runBlocking {
        val repo = repository(
            "GET /currently_playing/channel/1" to (200 to playing),
            "GET /tracks/55" to (200 to """{"id":55,"length":241,"display_title":"Song","display_artist":"Artist","content_accessibility":1,"images":{"default":"http://img/55"}}"""),
        )
        val track = (repo.fetchCurrentTrack(1) as Success).value.track!!
        // The length of 241 comes from the /tracks/55 answer, which is absent from the
        // currently_playing body.
        assertEquals(241L, track.length!!.standardSeconds)
        assertEquals("http://img/55", track.profileMap!!["default"])
    }

    @Test
    fun theDetailKeepsThePartialTrackWhenTheTrackLookupFails() = runBlocking {
        val repo = repository("GET /currently_playing/channel/1" to (200 to playing), "GET /tracks/55" to (404 to "{}"))
        // When the lookup returns 404, the result is still Success, holding the partial track from
        // currently_playing.
        val kept = (repo.fetchCurrentTrack(1) as Success).value.track!!
        assertEquals(55L, kept.trackId)
        assertEquals(null, kept.length)
    }
}
