/*
 * Signs in, brings up the main activity, plays channel 2 and polls the server's listen history for
 * that channel. The test waits until the play call has ended and the current track's id appears in
 * the history. It then checks that this track is the history's first entry and that the play
 * session tracker holds the current player context and a start time.
 */
package app.extras

import app.auth.StubBackend
import app.model.state.Success
import app.player.idleUntil
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A channel played from the start is reported: the play session is tracked and the track lands in the server's listen_history. */
@RunWith(RobolectricTestRunner::class)
class ListeningReportsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    @Suppress("OPT_IN_USAGE")
    fun aChannelPlayedFromTheStartIsReported() {
        val component = signedInApp(backend)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Launch.settle()
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        val flows = component.playerStateFlowsProvider.get()
        val api = retrofitApi(component)
        var history: List<Long> = emptyList()
        idleUntil {
            // Each poll makes a blocking request inside the wait condition; a failed response
            // counts as an empty history, so the loop keeps waiting instead of failing.
            history = runBlocking { (api.getChannelDrataDex(2) as? Success)?.value?.map { it.track.id } ?: emptyList() }
            play.isCompleted && flows.getTrackWithContext() != null && flows.getTrackWithContext()!!.trackId in history
        }
        // The current track must be the history's first entry, not just any entry in it.
        assertEquals(flows.getTrackWithContext()!!.trackId, history.first())
        val tracker = component.playSessionTrackerProvider.get()
        assertEquals(component.playerContextHolderProvider.get().getPlayerContext(), tracker.currentContent)
        assertNotNull(tracker.playStartTime)
    }

    /**
     * The API interface is created from the component's Retrofit instance, so its requests use the
     * same base URL and client as the app.
     */
    private fun retrofitApi(component: app.di3.AppComponent) = component.retrofitProvider.get().create(app.api2.DrataDexApi::class.java)
}
