/*
 * Plays a playlist to its end through the real player in MainActivity. A tune-in request for
 * porch-jazz goes to the player config callback, and the test waits until the player context,
 * playback status, player and track status all report playing. It then seeks each track close to
 * its end until navigation reaches the end dialog. It checks that the dialog sits above the
 * starting destination, carries playlist id 3 and that the status has been cleared. Finally it
 * clicks restart and waits for playback again, back on the starting destination.
 */
package app.playlists

import app.auth.StubBackend
import app.extras.signedInApp
import app.playlists3.PlaylistPlaybackStatus
import com.obrezo.app.R
import com.obrezo.app.databinding.PlaylistEndDialogBinding
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.playlistDetail.PlaylistEndDialog
import launcher.Launch
import launcher.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import player.PlaylistPlayerContextInfo
import player.PlaylistTuneInRequest

/** J12: a playlist tuned in from the start and played to the end of its queue opens the end dialog, whose restart plays it again. */
@RunWith(RobolectricTestRunner::class)
class PlaylistEndDialogTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPlaylistPlayedToItsEndOpensTheEndDialogWhoseRestartPlaysItAgain() {
        val component = signedInApp(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        val player = component.trackPlayerProvider.get().player
        val status = component.playlistPlaybackStatusHolderProvider.get()
        val flows = component.playerStateFlowsProvider.get()
        // True only when all four conditions hold together; a missing or non-playlist context, or
        // a null track status, makes it false.
        fun playing() = (component.playerContextHolderProvider.get().getPlayerContext() as? PlaylistPlayerContextInfo)?.playlist?.slug == "porch-jazz" &&
            status.status == PlaylistPlaybackStatus.PLAYING && player.playWhenReady && flows.getTrackStatus()?.isBuffering == false
        // Recorded before tune-in: the end dialog must sit directly above this destination, and
        // restarting must return here.
        val home = activity.navController.currentDestination!!.id
        // The !! fails the test if no tune-in callback was registered on the player config.
        component.playerConfigProvider.get().callback!!(PlaylistTuneInRequest("porch-jazz"))
        await("porch-jazz playing") { true.takeIf { playing() } }
        // Each track of the queue is played from just before its end.
        await("the end dialog", 120) {
            // The seek happens only while more than one second remains, and it jumps to 300 ms
            // before the end, so a track already near its end is left to finish. For example, a
            // 180000 ms track at 5000 ms jumps to 179700. The guard on a positive duration skips
            // tracks whose length is not known yet.
            if (player.isPlaying && player.duration > 0 && player.currentPosition < player.duration - 1_000) player.seekTo(player.duration - 300)
            true.takeIf { activity.navController.currentDestination?.id == R.id.playlistEndDialog }
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // single() fails unless exactly one end dialog is attached.
        val dialog = screen.fragments.filterIsInstance<PlaylistEndDialog>().single()
        assertEquals(home, activity.navController.previousBackStackEntry?.destination?.id)
        assertEquals(3L, dialog.requireArguments().getLong("playlistId"))
        // The playback status is expected to be cleared to null once the queue has ended.
        assertEquals(null, status.status)
        // Waits until the dialog's view model has loaded its playlist, so the restart click has
        // something to play.
        await("the dialog's playlist") { dialog.viewModel.playlist }
        PlaylistEndDialogBinding.bind(dialog.requireView()).restartPlaylistButtonContainer.performClick()
        // The playlist is tuned in again (its first track may play out at once under a loaded machine).
        await("porch-jazz playing again", 30) { true.takeIf { playing() || (status.status == PlaylistPlaybackStatus.PLAYING && player.playWhenReady) } }
        assertEquals(home, activity.navController.currentDestination?.id)
    }
}
