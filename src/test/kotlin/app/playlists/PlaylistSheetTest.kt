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

    private val app get() = RuntimeEnvironment.getApplication() as ObreZoApplication

    /** Shows the sheet of porch-jazz once loaded, to a signed-in listener or without a session. */
    private fun openSheet(signIn: Boolean = true): Pair<PlaylistCellContextMenu, PlaylistCellContextMenuBinding> {
        server.configure(app)
        val component: AppComponent = app.appComponent
        val jazz = runBlocking {
            val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null).takeIf { signIn }, DateTime.now())
            (component.getPlaylistUseCase().getPlaylistDetailBySlug("porch-jazz") as Success).value
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // The sheet is shown in place under a navigation host (the bottom sheet dialog's own
        // layout is not needed for its job).
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val sheet = PlaylistCellContextMenu().apply { arguments = bundleOf("playlistId" to jazz.id) }
        host.childFragmentManager.beginTransaction().add(host.id, sheet).commitNow()
        waitFor("the playlist") { sheet.getViewModel().playlistState.value != null }
        if (signIn) waitFor("the follow state") { sheet.getViewModel().followedState.value != null }
        return sheet to PlaylistCellContextMenuBinding.bind(sheet.requireView())
    }

    @Test
    fun playlistSheetFollowsThePlaylist() {
        val (sheet, binding) = openSheet()
        val jazz = sheet.getViewModel().loadedPlaylist!!
        assertEquals(1f, binding.contextFollowPlaylistContainer.alpha)
        assertEquals("Porch Jazz", binding.titleTextView.text.toString())
        assertEquals(View.GONE, binding.deleteButton.visibility)
        assertEquals(app.getString(R.string.playlist_menu_follow), binding.contextFollowPlaylistText.text.toString())

        binding.contextFollowPlaylistContainer.performClick()
        waitFor("the follow") { sheet.getViewModel().followedState.value == true }
        val followed = runBlocking { app.appComponent.followedPlaylistsManagerProvider.get().fetchFollowedPlaylists() as Success }.value
        assertTrue(followed.any { it.id == jazz.id })
        assertEquals(app.getString(R.string.playlist_menu_unfollow), binding.contextFollowPlaylistText.text.toString())
    }

    @Test
    fun withoutASessionTheFollowStateIsUnknownAndTheToggleSendsNothing() {
        val (sheet, binding) = openSheet(signIn = false)
        assertEquals(null, sheet.getViewModel().followedState.value)
        assertEquals(0.33f, binding.contextFollowPlaylistContainer.alpha)
        val followed = app.appComponent.followedPlaylistsManagerProvider.get().followedItems
        binding.contextFollowPlaylistContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, sheet.getViewModel().followedState.value)
        assertEquals(null, sheet.getViewModel().playlistStatus.value)
        assertEquals(null, followed.value)
    }
}
