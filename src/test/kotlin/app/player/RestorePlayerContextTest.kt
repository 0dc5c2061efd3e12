/*
 * Checks that the last saved player context is restored at start and that the bar's play button
 * plays it. Before MainActivity starts, channel 2 is saved through the use case and the holder's
 * live state is cleared. Whatever the started app then shows must therefore come from the saved
 * record. The test waits for the bar's title to read Trance, taps play, and waits until a track is
 * trying to play, with the holder still on channel 2.
 */
package app.player

import android.view.View
import android.widget.TextView
import app.channel3.Channel
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.ChannelPlayerContextInfo

/** P13: what played last (saved in player_context_info.db) is shown at start, and the player's play button tunes in to it. */
@RunWith(RobolectricTestRunner::class)
class RestorePlayerContextTest : PlayerFromStart() {
    @Test
    fun theLastContextIsRestoredAtStartAndPlays() {
        val activity = start(signedIn = false) { // a previous run saved channel 2; the new run's player holds nothing
            // The context is saved through the app's own use case; the next line clears the
            // holder's in-memory state.
            runBlocking { component.setPlayerContextUseCaseProvider.get()(ChannelPlayerContextInfo(Channel(2, "trance", "Trance", null, null, null, null, null, null, null, null))) }
            component.playerContextHolderProvider.get().state.value = null
        }
        val holder = component.playerContextHolderProvider.get()
        val title = activity.findViewById<TextView>(R.id.title_view)
        // The title is filled in asynchronously after start, so the main looper is turned until it
        // appears.
        idleUntil { title.text.toString() == "Trance" }
        assertEquals("Trance", title.text.toString())
        assertEquals(2L, (holder.getPlayerContext() as ChannelPlayerContextInfo).channel.id)
        assertTrue((activity.findViewById<View>(R.id.collapsed_player_container).parent as View).visibility == View.VISIBLE)

        activity.findViewById<View>(R.id.play_pause_button).performClick()
        // Both must be true: a track with its context, and a status that is trying to play.
        idleUntil { flows.getTrackWithContext() != null && flows.getTrackStatus()?.isTryingToPlay == true }
        assertTrue(player.playWhenReady)
        assertEquals(2L, (holder.getPlayerContext() as ChannelPlayerContextInfo).channel.id)
    }
}
