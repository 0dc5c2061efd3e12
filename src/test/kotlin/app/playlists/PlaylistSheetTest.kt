package app.playlists

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.di3.AppComponent
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.premium.databinding.PlaylistCellContextMenuBinding
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J10: the playlist sheet shows the playlist and follows it through the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistSheetTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun playlistSheetFollowsThePlaylist() {
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        val component: AppComponent = app.appComponent
        val jazz = runBlocking {
            val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
            (component.getPlaylistUseCase().getPlaylistDetailBySlug("porch-jazz") as Success).value
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // The sheet is shown in place under a navigation host (the bottom sheet dialog's own
        // layout is not needed for its job).
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val sheet = PlaylistCellContextMenu().apply { arguments = bundleOf("playlistId" to jazz.id) }
        host.childFragmentManager.beginTransaction().add(host.id, sheet).commitNow()
        val binding = PlaylistCellContextMenuBinding.bind(sheet.requireView())
        waitFor("the follow state") { sheet.getViewModel().followedState.value != null }
        assertEquals(1f, binding.contextFollowPlaylistContainer.alpha)
        assertEquals(jazz.name, binding.titleTextView.text.toString())
        assertEquals(View.GONE, binding.deleteButton.visibility)
        assertEquals(app.getString(R.string.playlist_menu_follow), binding.contextFollowPlaylistText.text.toString())

        binding.contextFollowPlaylistContainer.performClick()
        waitFor("the follow") { sheet.getViewModel().followedState.value == true }
        assertTrue(runBlocking { component.followedPlaylistsManagerProvider.get().fetchFollowedPlaylists() as Success }.value.any { it.id == jazz.id })
    }
}
