package app.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.skip.SkipEvent
import com.obrezo.app.R
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import player.ChannelPlayerContextInfo

/** P1/P4/P6/P7 and the sleep timer: the expanded player in MainActivity's sliding panel and its controls. */
@RunWith(RobolectricTestRunner::class)
class ExpandedPlayerTest : PlayerFromStart() {
    @Test
    fun theExpandedPlayerPlaysPausesVotesSkipsAndSleeps() {
        val activity = start(signedIn = true)
        playChannel(2)

        // A tap on the collapsed player expands the panel, which shows the expanded player.
        activity.findViewById<View>(R.id.player_fragment).performClick()
        idleUntil { activity.findViewById<View>(R.id.expanded_player_container).visibility == View.VISIBLE }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.findViewById<SlidingUpPanelLayout>(R.id.slidingPanel).panelState)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.collapsed_player_container).visibility)
        idleUntil { activity.findViewById<TextView>(R.id.track_title_view).text.isNotEmpty() }
        assertEquals(flows.getTrackWithContext()!!.displayTitle, activity.findViewById<TextView>(R.id.track_title_view).text.toString())

        // Play/pause.
        activity.findViewById<View>(R.id.status_icon).performClick()
        idleUntil { !player.playWhenReady }
        assertFalse(flows.getTrackStatus()!!.isTryingToPlay)
        activity.findViewById<View>(R.id.status_icon).performClick()
        idleUntil { player.playWhenReady }
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)

        // Like: the member's vote is kept at once and the button shows it (a like already cast is taken back).
        val like = activity.findViewById<View>(R.id.like_button)
        val voted = flows.getTrackWithContext()!!
        val wasLiked = like.isSelected
        like.performClick()
        idleUntil { like.isSelected != wasLiked }
        assertEquals(!wasLiked, component.trackVoteManagerProvider.get().upvotesFlow.value.any { it.track.trackId == voted.trackId })
        assertEquals(activity.getString(if (wasLiked) R.string.player_unlike_track else R.string.player_like_track), ShadowToast.getTextOfLatestToast())

        // Skip: counted by the server; once its limit is used up a skip is refused with the code's message.
        val skips = component.trackSkippingManagerProvider.get()
        activity.findViewById<View>(R.id.skip_track_button).performClick()
        idleUntil { skips.skipRuleset.value?.skipsRemaining == 5 }
        assertEquals(5, skips.skipRuleset.value?.skipsRemaining)
        runBlocking { repeat(5) { skips.trySkip(SkipEvent(System.currentTimeMillis() / 1000, voted.trackId, null, null, 2L)) } }
        activity.findViewById<View>(R.id.skip_track_button).performClick()
        val channel = (component.playerContextHolderProvider.get().getPlayerContext() as ChannelPlayerContextInfo).channel
        val refused = activity.getString(R.string.player_skip_limit_message, channel.name)
        idleUntil { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertEquals(0, skips.skipRuleset.value?.skipsRemaining)

        // Cast: no cast device, so the cast button stays inactive.
        activity.findViewById<View>(R.id.cast_container).performClick()
        assertFalse(activity.findViewById<View>(R.id.cast_container).isActivated)

        // Sleep timer: 15 minutes from its dialog, then the player stops when it runs out.
        activity.findViewById<View>(R.id.sleep_timer_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1L)
        val timerRow = activity.findViewById<View>(R.id.sleep_timer_relative_layout)
        idleUntil { timerRow.visibility == View.VISIBLE }
        val sleepTimer = component.sleepTimerProvider.get()
        assertTrue(sleepTimer.targetSleepTime.isAfter(DateTime.now().plusMinutes(14)))
        sleepTimer.targetSleepTime = DateTime.now()
        idleUntil { !player.playWhenReady && timerRow.visibility == View.GONE }
        assertFalse(player.playWhenReady)
        assertEquals(View.GONE, timerRow.visibility)
    }
}
