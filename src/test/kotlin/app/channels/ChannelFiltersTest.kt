/*
 * Tests RemoteChannelFiltersDataSource over the app's API client, pointed at a LoopbackServer that
 * answers each "METHOD /path" key with a fixed status and body. uploadFilters loads both the
 * filters and the channel list and joins them, so each filter carries its channels in its own id
 * order. fetchFilters returns the filters without that join. One test checks the join, dropped
 * ids, similar channels and which filters are custom. The other shows that a failed channel list
 * fails the joined load while the filters alone still load.
 */
package app.channels

import app.di3.AppComponent
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import datasource.RemoteChannelFiltersDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Browse channels: the Popular / All / style tabs come from the channel filters joined with the channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelFiltersTest {

    private var server: LoopbackServer? = null

    /**
     * Builds a new server from the given answers and keeps it for tearDown. It writes the server's
     * base URL into the setting before the component builds the API client.
     */
    private fun source(vararg answers: Pair<String, Pair<Int, String>>): RemoteChannelFiltersDataSource {
        val s = LoopbackServer(answers.toMap()).also { server = it }
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit().putString(AppComponent.API_BASE_URL, s.baseUrl).commit()
        return RemoteChannelFiltersDataSource(app.appComponent.apiProvider.get())
    }

    @After
    fun tearDown() { server?.stop() }

    /**
     * Channel 1 lists channel 2 as similar. The filters below refer to ids 1 to 3 and to 99, which
     * is not in this list.
     */
    private val channels = """[
        {"id":1,"key":"ambient","name":"Ambient","images":{"default":"http://img/1"},"similar_channels":[{"similar_channel_id":2}]},
        {"id":2,"key":"lounge","name":"Lounge","images":{}},
        {"id":3,"key":"trance","name":"Trance","images":{}}]"""

    @Test
    fun browseChannelsGetsEachFilterWithItsChannelsInOrder() = runBlocking {
        val source = source(
            "GET /channel_filters" to (200 to """[
                {"id":10,"display":true,"meta":false,"genre":false,"name":"Popular","key":"popular","channel_ids":[3,1],"images":{}},
                {"id":11,"display":true,"meta":false,"genre":true,"name":"Chill","key":"chill","channel_ids":[2,99,1],"images":{}}]"""),
            "GET /channels" to (200 to channels),
        )
        val filters = (source.uploadFilters() as Success).value
        assertEquals(listOf("popular", "chill"), filters.map { it.key })
        // Popular lists ids [3,1], so trance comes before ambient: the filter's order wins over
        // the channel list's.
        assertEquals(listOf("trance", "ambient"), filters[0].channels.map { it.key })
        // A channel id the channel list lacks is dropped, the order of the others is kept.
        assertEquals(listOf("lounge", "ambient"), filters[1].channels.map { it.key })
        // Ambient's similar channel id 2 is exposed as the string "2".
        assertEquals(listOf("2"), filters[1].channels[1].similarChannels)
        // Chill counts as custom and Popular does not. Of the display, meta and genre flags in the
        // JSON, only genre differs between them.
        assertTrue(filters[1].isCustom())
        assertTrue(!filters[0].isCustom())
    }

    @Test
    fun aFailedChannelListFailsTheFilterLoad() = runBlocking {
        val source = source(
            "GET /channel_filters" to (200 to """[{"id":10,"display":true,"meta":false,"genre":false,"name":"All","key":"default","channel_ids":[1],"images":{}}]"""),
            "GET /channels" to (500 to "down"),
        )
        // The filters answer 200 but the channels answer 500, and the joined load fails as a
        // whole.
        assertTrue(source.uploadFilters() is Failure)
        // fetchFilters still succeeds with the filter's own ids even though /channels answers 500.
        assertEquals(listOf(1L), (source.fetchFilters() as Success).value.single().channelIds)
    }
}
