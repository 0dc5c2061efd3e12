/*
 * Checks the playlist context sheet. A signed-in test opens the followed grid from the drawer and
 * then a tag's grid, long-presses a tile, and toggles follow on the sheet, checking the server's
 * followed list after each toggle. A second test hosts the sheet alone in a bare NavHostFragment
 * without a session and expects its follow state to stay unknown and the toggle to change nothing.
 * sheetOf and toggle share the activity field, which the first test must assign before calling
 * them.
 */
package app.playlists

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import app.extras.signedInApp
import app.model.state.Success
import app.playlists2.PlaylistViewHolder
import app.playlists2.PlaylistsNavigatorFragment2
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.playlistBrowsing.FullScreenPlaylistsFragment
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu
import kotlinx.coroutines.runBlocking
import launcher.Launch
import launcher.openDrawerEntry
import launcher.await
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J10: a long press on a playlist tile (the followed grid from the drawer, a tag's grid) opens the playlist's sheet, whose toggle unfollows or follows at the server. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSheetTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * A getter, so each use reads the nav host's current child fragments after navigation has
     * changed them.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    private lateinit var activity: MainActivity

    /** Long-presses the tile of [slug] in [grid]; the playlist's sheet opens once its follow state is known. */
    private fun sheetOf(grid: RecyclerView, slug: String): PlaylistCellContextMenu {
        // Measuring and laying out the grid at a fixed 1080 by 2000 makes the RecyclerView bind
        // view holders. Positions that are not bound return null and are skipped by mapNotNull,
        // and await retries until a bound holder for the slug appears.
        await("the $slug tile") {
            grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
            (0 until (grid.adapter?.itemCount ?: 0)).mapNotNull { grid.findViewHolderForAdapterPosition(it) as? PlaylistViewHolder }.firstOrNull { it.item?.playlist?.slug == slug }
        }.itemView.performLongClick()
        // Settling lets the long press navigate to the sheet before the destination is checked.
        Launch.settle(3)
        assertEquals(R.id.playlistCellContextMenu, activity.navController.currentDestination?.id)
        val sheet = screen.fragments.filterIsInstance<PlaylistCellContextMenu>().single()
        // Waits until followedState is non-null, so toggle() reads a label that reflects the real
        // state.
        await("the follow state") { sheet.getViewModel().followedState.value }
        return sheet
    }

    /** The sheet's toggle, once the server took it: the sheet closes. */
    private fun toggle(sheet: PlaylistCellContextMenu, followed: Boolean) {
        // The label must match the current state: unfollow when the playlist is followed, follow
        // when it is not.
        assertEquals(activity.getString(if (followed) R.string.playlist_menu_unfollow else R.string.playlist_menu_follow), sheet.binding.contextFollowPlaylistText.text.toString())
        sheet.binding.contextFollowPlaylistContainer.performClick()
        // The sheet leaving the back stack is taken as the sign that the toggle's request went
        // through.
        await("the sheet closed") { true.takeIf { activity.navController.currentDestination?.id != R.id.playlistCellContextMenu } }
    }

    @Test
    fun aLongPressedTileOpensTheSheetWhoseToggleFollowsAndUnfollowsAtTheServer() {
        val component = signedInApp(backend)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        // Reads page 1 of the member's followed playlists straight from the server, by slug.
        fun followedAtServer() = (runBlocking { component.apiProvider.get().getFollowedPlaylists(1) } as Success).value.map { it.slug }
        openDrawerEntry(activity, Destination.PLAYLISTS)
        // The followed grid is the RecyclerView of the single PlaylistsNavigatorFragment2 inside
        // the drawer's playlists screen.
        val followedGrid = screen.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<PlaylistsNavigatorFragment2>().single().binding.playlistsList
        val focus = sheetOf(followedGrid, "deep-focus")
        assertEquals("Deep Focus", focus.binding.titleTextView.text.toString())
        // deep-focus starts followed; the empty list afterwards shows it was the only playlist
        // followed at the server.
        toggle(focus, followed = true)
        assertEquals(emptyList<String>(), followedAtServer())

        // Popping the back stack leaves the drawer screen before the tag's playlists are opened.
        activity.navController.popBackStack()
        activity.navController.navigate(R.id.playlistsNavigation, bundleOf("tag" to "Jazz"))
        Launch.settle()
        // porch-jazz starts unfollowed here, so this toggle follows it.
        toggle(sheetOf((screen.primaryNavigationFragment as FullScreenPlaylistsFragment).binding.playlistsList, "porch-jazz"), followed = false)
        assertEquals(listOf("porch-jazz"), followedAtServer())
    }

    /** Without a session (no followed grid to press) the sheet, hosted on its own, leaves the follow state unknown and sends nothing. */
    @Test
    fun withoutASessionTheFollowStateIsUnknownAndTheToggleSendsNothing() {
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        // Only the backend is configured and no session is saved, so there is no member.
        backend.configure(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The sheet gets its playlist id directly in its arguments, because there is no tile to
        // press.
        val sheet = PlaylistCellContextMenu().apply { arguments = bundleOf("playlistId" to 3L) }
        host.childFragmentManager.beginTransaction().add(host.id, sheet).commitNow()
        await("the playlist") { sheet.getViewModel().playlistState.value }
        // The follow container is expected to be drawn at alpha 0.33 while the follow state is
        // unknown.
        assertEquals(0.33f, sheet.binding.contextFollowPlaylistContainer.alpha)
        sheet.binding.contextFollowPlaylistContainer.performClick()
        // The looper is idled, the test waits 300 ms for background work, and the looper is idled
        // again so anything posted back runs before the state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, sheet.getViewModel().followedState.value)
        assertEquals(null, sheet.getViewModel().playlistStatus.value)
        // A null followedItems shows the follow manager was never filled, so the click sent
        // nothing.
        assertEquals(null, app.appComponent.followedPlaylistsManagerProvider.get().followedItems.value)
    }
}
