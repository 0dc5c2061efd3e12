/*
 * Drives the started app through two tune-in paths: a channel request by key, run against the
 * activity's view model, and a playlist request by slug, handed to the player config's callback.
 * After each request the test waits until the player context, the track status and the sliding
 * panel all reflect it, then checks each one on its own.
 */
package app.player

import app.main2.RequestChannelTuneIn
import com.obrezo.app.R
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.ChannelPlayerContextInfo
import player.PlayerKind
import player.PlaylistPlayerContextInfo
import player.PlaylistTuneInRequest

/** P3: tune-in requests from MainActivity (a channel by its key, a playlist by its slug) play and expand the player. */
@RunWith(RobolectricTestRunner::class)
class TuneInTest : PlayerFromStart() {
    @Test
    fun aChannelKeyAndAPlaylistSlugTuneIn() {
        val activity = start(signedIn = true)
        val holder = component.playerContextHolderProvider.get()
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.slidingPanel)

        RequestChannelTuneIn(activity.viewModel, "trance").run()
        // Waits on all three conditions together; the test expects the key "trance" to resolve to
        // channel id 2.
        idleUntil { (holder.getPlayerContext() as? ChannelPlayerContextInfo)?.channel?.id == 2L && flows.getTrackStatus()?.isTryingToPlay == true && panel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED }
        assertEquals(2L, (holder.getPlayerContext() as ChannelPlayerContextInfo).channel.id)
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.panelState)

        // Collapsing first means the later EXPANDED check proves that the playlist request
        // expanded the panel, not the channel request.
        panel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        component.playerConfigProvider.get().callback!!(PlaylistTuneInRequest("deep-focus"))
        // Waits on the track's PlayerKind.Playlist rather than on isTryingToPlay, which may still
        // be true from the channel.
        idleUntil { holder.getPlayerContext() is PlaylistPlayerContextInfo && flows.getTrackWithContext()?.playerContext == PlayerKind.Playlist && panel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED }
        assertEquals(1L, (holder.getPlayerContext() as PlaylistPlayerContextInfo).playlist.id)
        assertTrue(flows.getTrackStatus()!!.isTryingToPlay)
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.panelState)
    }
}
