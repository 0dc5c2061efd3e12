package app.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** P1/P4: the collapsed player bar in MainActivity shows the channel and track that play, and its play/pause button pauses and plays. */
@RunWith(RobolectricTestRunner::class)
class PlayerBarTest {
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
    fun theBarShowsWhatPlaysAndPausesIt() {
        val component = backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        val bar = activity.findViewById<View>(R.id.collapsed_player_container)
        assertFalse((bar.parent as View).isVisible())

        @Suppress("OPT_IN_USAGE")
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        val flows = component.playerStateFlowsProvider.get()
        val label = activity.findViewById<TextView>(R.id.collapsed_secondary_info_label)
        idleUntil { play.isCompleted && flows.getTrackStatus()?.isBuffering == false && label.text.isNotEmpty() }
        val track = flows.getTrackWithContext()!!
        assertTrue((bar.parent as View).isVisible())
        assertEquals("${track.displayArtist} - ${track.displayTitle}", label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals((component.playerContextHolderProvider.get().getPlayerContext() as player.ChannelPlayerContextInfo).channel.name,
            activity.findViewById<TextView>(R.id.title_view).text.toString())

        val player = component.trackPlayerProvider.get().player
        activity.findViewById<View>(R.id.play_pause_button).performClick()
        idleUntil { !player.playWhenReady && label.visibility == View.GONE }
        assertFalse(player.playWhenReady)
        assertFalse(flows.getTrackStatus()!!.isTryingToPlay)
        assertEquals(View.GONE, label.visibility)

        activity.findViewById<View>(R.id.play_pause_button).performClick()
        idleUntil { player.playWhenReady && label.visibility == View.VISIBLE }
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
    }

    private fun View.isVisible() = visibility == View.VISIBLE && (parent as? View)?.visibility != View.GONE
}
