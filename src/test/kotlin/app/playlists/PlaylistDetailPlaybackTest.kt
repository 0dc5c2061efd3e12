/*
 * Drives the playlist detail screen inside a full MainActivity against a stub backend. open()
 * saves an unregistered member session, records one listen, navigates to the porch-jazz playlist
 * and returns the activity with the screen's own view model. One test starts a channel on the real
 * player, makes this playlist the player context and expects togglePlayback to stop playback. The
 * other opens the dialog of the first recently played track and checks that the dialog carries the
 * playlist as its context.
 */
package app.playlists

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.cache2.Track
import app.playlist.detail.PlaylistDetail
import app.playlist.detail.PlaylistDetailViewModel
import app.player.idleUntil
import app.ui.trackdialog.TrackDialogArgs
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.track.TrackDialogContextData
import launcher.Launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import player.PlaylistPlayerContextInfo
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J11: the playlist detail's play button pauses the playlist while it plays; a recently played track opens its dialog. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailPlaybackTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own stub backend, and
     * tearDown stops it after the test.
     */
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()


    /**
     * The session is saved and the listen is posted inside runBlocking, before the activity is
     * built. The detail's first load therefore already sees a signed-in member and one recently
     * played track. The listen is for playlist 3 and track 5, and the second test reads playlist 3
     * back as the dialog's context id.
     */
    private fun open(): Pair<MainActivity, PlaylistDetailViewModel> {
        val component = backend.startApp()
        runBlocking {
            val api = component.apiProvider.get()
            val dto = (api.createUnregisteredSession(true) as Success).value
            // Only the member id from the created session is carried over; every other field is
            // null, and the last two flags are passed as false and true.
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
            api.postPlaylistListen(3, 5)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Settling after setup and again after navigation lets the detail fragment exist before it
        // is looked up below.
        Launch.settle()
        activity.navController.navigate(R.id.playlistsNavigation, bundleOf("tab" to "porch-jazz"))
        Launch.settle()
        // The detail is the primary navigation fragment of the nav host's child manager; the !!
        // make the test fail at once if navigation landed elsewhere.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // A ViewModelProvider scoped to that fragment returns the instance the screen itself uses,
        // so the test drives the screen's own state.
        val vm = ViewModelProvider(screen)[PlaylistDetailViewModel::class.java]
        return activity to vm
    }

    @Test
    fun playPausesThePlayingPlaylist() {
        val (activity, vm) = open()
        val component = (activity.application as com.obrezo.app.ObreZoApplication).appComponent
        val player = component.trackPlayerProvider.get().player
        // The cast fails unless the detail already holds a loaded PlaylistDetail at this point.
        val playlist = (vm.trackHistory.value as PlaylistDetail).playlist
        @Suppress("OPT_IN_USAGE")
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        idleUntil { play.isCompleted && player.playWhenReady && component.playerStateFlowsProvider.get().getTrackStatus()?.isBuffering == false }
        // The player's context becomes this playlist (its stream stays the channel's: a playlist's routine is the player's part).
        component.playerContextHolderProvider.get().state.value = PlaylistPlayerContextInfo(playlist)
        // With the player context set to this playlist, the toggle is expected to pause rather
        // than start playback.
        vm.togglePlayback()
        idleUntil { !player.playWhenReady }
        assertFalse(player.playWhenReady)
    }

    /** Needs the root graph's trackDialog and the detail's action 0x7f0a0091 to it (nav_main_graph). */
    @Test
    fun aRecentlyPlayedTrackOpensItsDialog() {
        val (activity, vm) = open()
        // The first entry of playlistState is the track recorded by postPlaylistListen in open();
        // the cast fails if it is not a Track.
        val track = vm.playlistState.value!!.first() as Track
        vm.openTrackDialog(track)
        Launch.settle()
        assertEquals(R.id.trackDialog, activity.navController.currentDestination?.id)
        val data = TrackDialogArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!).trackDialogData
        // The context must be playlist context data whose id is the playlist's id, 3.
        assertEquals(3L, (data.contextData as TrackDialogContextData.PlaylistContextData).id)
    }
}
