/*
 * Exercises PlaylistDetailViewModel without its screen. viewModel() starts the stubbed app, hosts
 * a bare fragment in a themed activity and injects a new view model through FragmentComponent. The
 * tests then call the load and follow coroutines directly and read trackHistory, playlistState and
 * errorState. One test checks a loaded playlist's id, follow state and history, and that following
 * reaches the followed list; the other checks that an unknown slug emits a load error.
 */
package app.playlists

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.auth.StubBackend
import app.di3.AppComponent
import app.di3.FragmentComponent
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.playlist.detail.PlaylistDetail
import app.playlist.detail.PlaylistDetailViewModel
import app.playlist.detail.PlaylistLoadError
import app.playlist.detail.playlistFollowStateCoroutine
import app.playlist.detail.playlistLoadCoroutine
import app.cache2.Track
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: the playlist detail loads the playlist, its recently played tracks and follow state, and follows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistDetailTest {
    private val server = StubBackend()
    /**
     * Assigned inside viewModel(), so a test must call viewModel() before it reads component.
     */
    private lateinit var component: AppComponent

    @After
    fun tearDown() = server.stop()

    private fun viewModel(): PlaylistDetailViewModel {
        component = server.startApp()
        // The theme is set before setup because AppCompat widgets need an AppCompat theme when the
        // activity is created.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it is attached before the injector
        // uses it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // The view model is created directly and injected by hand, not obtained from a
        // ViewModelProvider.
        return PlaylistDetailViewModel().also { FragmentComponent(fragment).inject(it) }
    }

    @Test
    fun theDetailShowsPlaylistHistoryAndFollowState() = runBlocking {
        val vm = viewModel()
        val api = component.apiProvider.get()
        val dto = (api.createUnregisteredSession(true) as Success).value
        val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
        component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
        // The listen is recorded after the view model is built but before the load, so the load
        // sees track 5 in playlist 3.
        api.postPlaylistListen(3, 5)
        // The test calls the load coroutine directly and suspends inside runBlocking, so
        // trackHistory and playlistState are set by the time it returns.
        vm.playlistLoadCoroutine("porch-jazz", false, null)
        val detail = vm.trackHistory.value as PlaylistDetail
        assertEquals(3L, detail.playlist.id)
        assertEquals(false, detail.isFollowed)
        assertEquals(listOf(5L), vm.playlistState.value!!.map { (it as Track).trackId })
        // Called while the playlist is unfollowed, this follows it; the assertions that follow
        // check both the view model and the manager's fetched list.
        vm.playlistFollowStateCoroutine()
        assertTrue((vm.trackHistory.value as PlaylistDetail).isFollowed)
        assertEquals(listOf(3L), (component.followedPlaylistsManagerProvider.get().fetchFollowedPlaylists() as Success).value.map { it.id })
    }

    @Test
    fun anUnknownPlaylistReportsALoadError() = runBlocking {
        val vm = viewModel()
        val events = mutableListOf<Any?>()
        // observeForever records every emission, including nulls, without needing a lifecycle
        // owner.
        vm.errorState.observeForever { events += it }
        vm.playlistLoadCoroutine("no-such-playlist", false, null)
        // The error is emitted and then reset to null, so exactly these two events are expected in
        // this order.
        assertEquals(listOf(PlaylistLoadError, null), events)
    }
}
