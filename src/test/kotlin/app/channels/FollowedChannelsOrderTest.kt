/*
 * Checks FollowedChannelsRepositoryImpl.saveFollowedChannelIds against a LoopbackServer that
 * answers only POST /members/7/favorites/channels. repository() starts that server with the given
 * status and body, stores its URL as the API base URL, then takes the repository from the app
 * component. One test reads the posted JSON back from the server's request log and checks the
 * per-member cache. The other checks that a 422 answer leaves the cache empty.
 */
package app.channels

import app.channel3.Channel
import app.channels2.FollowedChannelsRepositoryImpl
import app.di3.AppComponent
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Followed channels: a reordered (or shortened) favourites list is posted back whole, in its order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class FollowedChannelsOrderTest {

    /**
     * Kept so tearDown can stop the server and tests can read the requests it recorded.
     */
    private var server: LoopbackServer? = null

    private fun repository(status: Int, body: String): FollowedChannelsRepositoryImpl {
        // Every other route gets 404 from LoopbackServer.
        val s = LoopbackServer(mapOf("POST /members/7/favorites/channels" to (status to body))).also { server = it }
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit().putString(AppComponent.API_BASE_URL, s.baseUrl).commit()
        return app.appComponent.followedChannelsRepositoryProvider.get()
    }

    @After
    fun tearDown() { server?.stop() }

    /**
     * Builds a channel from its id plus two strings derived from it, with every other constructor
     * argument null.
     */
    private fun channel(id: Long) = Channel(id, "c$id", "C$id", null, null, null, null, null, null, null, null)

    @Test
    fun reorderedFavouritesArePostedInTheirNewOrder() = runBlocking {
        // The canned reply lists the same channels and positions that the test posts.
        val repo = repository(200, """[{"channel_id":3,"position":0},{"channel_id":1,"position":1}]""")
        val result = repo.saveFollowedChannelIds(7, listOf(channel(3), channel(1)))
        assertTrue(result is Success)
        // single() also checks that exactly one request was made; the second element of each
        // recorded pair is the request body.
        val posted = JSONObject(server!!.requests.single().second).getJSONArray("favorites")
        // Positions follow list order: channel 3 is posted at position 0 and channel 1 at position
        // 1.
        assertEquals(3L, posted.getJSONObject(0).getLong("channel_id"))
        assertEquals(0L, posted.getJSONObject(0).getLong("position"))
        assertEquals(1L, posted.getJSONObject(1).getLong("channel_id"))
        assertEquals(1L, posted.getJSONObject(1).getLong("position"))
        // A successful save caches the ids in their posted order under member 7, while member 8
        // has nothing cached and reads as Success with a null value.
        assertEquals(listOf(3L, 1L), (repo.getCachedChannelIds(7) as Success).value)
        assertNull((repo.getCachedChannelIds(8) as Success).value)
    }

    @Test
    fun aRejectedSaveLeavesTheCachedFavouritesAlone() = runBlocking {
        val repo = repository(422, """{"errors":{"favorites":"invalid"}}""")
        assertTrue(repo.saveFollowedChannelIds(7, listOf(channel(1))) is Failure)
        // After the Failure, nothing is cached for member 7.
        assertNull((repo.getCachedChannelIds(7) as Success).value)
    }
}
