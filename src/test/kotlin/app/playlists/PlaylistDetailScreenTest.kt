/*
 * Checks the playlist detail screen from end to end inside MainActivity against a stub backend.
 * Navigating to the playlists graph with tab porch-jazz must land on the detail, which shows the
 * server's playlist as not followed. toggleFollowing must then flip both the screen's state and
 * the follow manager's answer. The session is saved before the activity is built, so the screen
 * starts with a signed-in member.
 */
package app.playlists

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.playlist.detail.PlaylistDetail
import app.playlist.detail.PlaylistDetailViewModel
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J11: a playlist opened by its slug shows the server's playlist; its follow button follows it. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailScreenTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPlaylistOpenedBySlugShowsItAndFollowsIt() {
        val component = backend.startApp()
        // runBlocking finishes creating and storing the session before any UI exists.
        runBlocking {
            val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        activity.navController.navigate(R.id.playlistsNavigation, bundleOf("tab" to "porch-jazz"))
        Launch.settle()
        // The tab value is a playlist slug here, and the test expects it to open the detail
        // destination rather than a list tab.
        assertEquals(R.id.playlistDetailFragment, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val screen: Fragment = host.primaryNavigationFragment!!
        // Scoped to the detail fragment, so this is the screen's own view model.
        val viewModel = ViewModelProvider(screen)[PlaylistDetailViewModel::class.java]
        val shown = viewModel.trackHistory.value as PlaylistDetail
        assertEquals("Porch Jazz", shown.playlist.name)
        // The new member follows nothing yet, so the playlist starts unfollowed.
        assertTrue(!shown.isFollowed)

        viewModel.toggleFollowing()
        // Settling lets the follow request finish before the state is read.
        Launch.settle()
        assertTrue((viewModel.trackHistory.value as PlaylistDetail).isFollowed)
        // Asks the follow manager directly, to confirm that the follow went beyond the screen's
        // state.
        val followed = runBlocking { component.followedPlaylistsManagerProvider.get().isFollowed(shown.playlist) }
        assertEquals(true, followed)
    }
}
