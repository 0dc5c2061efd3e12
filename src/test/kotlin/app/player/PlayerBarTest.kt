/*
 * Starts the app signed out and checks that the collapsed bar's container is hidden before
 * anything plays. After channel 2 plays, the label must read artist, " - ", title, and the title
 * view must show the channel's name. The play/pause button is then tapped twice. Each time the
 * test waits until the player's playWhenReady and the label's visibility both change, since the
 * label hides while paused.
 */
package app.player

import android.view.View
import android.widget.TextView
import com.obrezo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.ChannelPlayerContextInfo

/** P1/P4: the collapsed player bar in MainActivity shows the channel and track that play, and its play/pause button pauses and plays. */
@RunWith(RobolectricTestRunner::class)
class PlayerBarTest : PlayerFromStart() {
    @Test
    fun theBarShowsWhatPlaysAndPausesIt() {
        val activity = start(signedIn = false)
        val bar = activity.findViewById<View>(R.id.collapsed_player_container)
        // The bar's parent container is what gets shown or hidden, so its visibility is checked.
        assertFalse((bar.parent as View).isVisible())

        playChannel(2)
        val label = activity.findViewById<TextView>(R.id.collapsed_secondary_info_label)
        idleUntil { label.text.isNotEmpty() }
        val track = flows.getTrackWithContext()!!
        assertTrue((bar.parent as View).isVisible())
        assertEquals("${track.displayArtist} - ${track.displayTitle}", label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals((component.playerContextHolderProvider.get().getPlayerContext() as ChannelPlayerContextInfo).channel.name,
            activity.findViewById<TextView>(R.id.title_view).text.toString())

        activity.findViewById<View>(R.id.play_pause_button).performClick()
        // Pausing hides the secondary label, so the wait covers both changes before the asserts
        // run.
        idleUntil { !player.playWhenReady && label.visibility == View.GONE }
        assertFalse(player.playWhenReady)
        assertFalse(flows.getTrackStatus()!!.isTryingToPlay)
        assertEquals(View.GONE, label.visibility)

        activity.findViewById<View>(R.id.play_pause_button).performClick()
        idleUntil { player.playWhenReady && label.visibility == View.VISIBLE }
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
    }

    /**
     * Looks only one level up. A view counts as visible when it is VISIBLE and its parent is not
     * GONE, so an INVISIBLE parent or a hidden grandparent still passes.
     */
    private fun View.isVisible() = visibility == View.VISIBLE && (parent as? View)?.visibility != View.GONE
}
