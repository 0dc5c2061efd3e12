package app.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.StubBackend
import app.channel3.Channel
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.ChannelPlayerContextInfo
import java.util.concurrent.TimeUnit

/** P13: what played last (saved in player_context_info.db) is shown at start, and the player's play button tunes in to it. */
@RunWith(RobolectricTestRunner::class)
class RestorePlayerContextTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (tries++ < 200 && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
        }
    }

    @Test
    fun theLastContextIsRestoredAtStartAndPlays() {
        val component = backend.startApp()
        val holder = component.playerContextHolderProvider.get()
        // A previous run saved channel 2; the new run's player holds nothing.
        runBlocking { component.setPlayerContextUseCaseProvider.get()(ChannelPlayerContextInfo(Channel(2, "trance", "Trance", null, null, null, null, null, null, null, null))) }
        holder.state.value = null

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        val title = activity.findViewById<TextView>(R.id.title_view)
        idleUntil { title.text.toString() == "Trance" }
        assertEquals("Trance", title.text.toString())
        assertEquals(2L, (holder.getPlayerContext() as ChannelPlayerContextInfo).channel.id)
        assertTrue((activity.findViewById<View>(R.id.collapsed_player_container).parent as View).visibility == View.VISIBLE)

        val flows = component.playerStateFlowsProvider.get()
        activity.findViewById<View>(R.id.play_pause_button).performClick()
        idleUntil { flows.getTrackWithContext() != null && flows.getTrackStatus()?.isTryingToPlay == true }
        assertTrue(component.trackPlayerProvider.get().player.playWhenReady)
        assertEquals(2L, (holder.getPlayerContext() as ChannelPlayerContextInfo).channel.id)
    }
}
