/*
 * Checks the drawer's playlists screen against a backend seeded from a copy of the standard seed
 * with 24 extra playlists. Each test opens the screen with openPlaylists. It then uses grid to
 * reach one pager page's RecyclerView, laid out so that its rows exist, and waits with await until
 * the expected content has loaded.
 */
package app.playlists

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import androidx.viewpager2.widget.ViewPager2
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.playlist.followed.AccessLevel
import app.playlist.followed.PlaylistItem
import app.playlists2.PlaylistViewHolder
import app.playlists2.PlaylistsAdapter
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import java.io.File
import launcher.Launch
import launcher.await
import launcher.openDrawerEntry
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J7: the drawer's Playlists entry opens the playlists tabs, which list the server's playlists. */
@RunWith(RobolectricTestRunner::class)
class BrowsePlaylistsTest {
    /** The seed's six playlists and 24 more: two pages of 25. */
    private val backend = StubBackend(File.createTempFile("seed", ".json").apply {
        // Each generated entry ends in a comma and the entries are joined with nothing. Inserted
        // right after the opening bracket, they sit ahead of the seed's own entries and the JSON
        // stays valid.
        val more = (101..124).joinToString("") { """{"id": $it, "slug": "mix-$it", "name": "Mix $it", "curator_id": 1, "tag_ids": [2], "track_ids": [1], "play_count": 0},""" }
        // The literal text "playlists": [ must appear in the seed exactly as written. If it does
        // not, the copy is unchanged and the wait for 30 playlists cannot succeed.
        writeText(File("stubs/server/seed.json").readText().replaceFirst("\"playlists\": [", "\"playlists\": [$more"))
    }.path)

    @After
    fun tearDown() = backend.stop()

    private fun openPlaylists(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        openDrawerEntry(activity, Destination.PLAYLISTS)
        Launch.settle()
        // A failure here points to navigation rather than to the tests' later waits.
        assertEquals(R.id.playlistsNavigatorFragment, activity.navController.currentDestination?.id)
        return activity
    }

    /** The grid of a tab's page (the pager's fragment "f" + its position). */
    private fun grid(activity: MainActivity, tab: AccessLevel): RecyclerView? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // Returns null while the page or its view does not exist yet, which lets await retry.
        return host.childFragmentManager.findFragmentByTag("f${tab.ordinal}")?.view?.findViewById<RecyclerView>(R.id.playlistsList)
            ?.also { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
    }

    /** All shows both pages of the server's playlists on tiles, and a tile opens its playlist. */
    @Test
    fun allShowsEveryPageOfTheServersPlaylistsAndATileOpensOne() {
        backend.startApp()
        val activity = openPlaylists()
        assertEquals(AccessLevel.ALL.ordinal, activity.findViewById<ViewPager2>(R.id.playlists_viewpager).currentItem)
        val grid = await("both pages' 30 playlists", 30) {
            // Counts only PlaylistItem rows, so other row kinds do not affect the total; reaching
            // 30 means the second page has been appended.
            grid(activity, AccessLevel.ALL)?.takeIf { grid -> (grid.adapter as? PlaylistsAdapter)?.items.orEmpty().count { it is PlaylistItem } == 30 }
        }
        val tiles = (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it) as? PlaylistViewHolder }
        // Only rows bound within the 2000-pixel layout have view holders; first throws if none of
        // them is porch-jazz.
        val tile = tiles.first { it.item?.playlist?.slug == "porch-jazz" }
        tile.itemView.performClick()
        val detail = await("the playlist's detail", 30) { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.playlistDetailFragment } }
        assertEquals(tile.item!!.playlist.id, detail.arguments!!.getLong("playlistId"))
    }

    /** Styles shows the playlists' tags, and a tag opens the playlists of that tag. */
    @Test
    fun stylesShowsThePlaylistsTagsAndATagOpensItsPlaylists() {
        backend.startApp()
        val activity = openPlaylists()
        activity.findViewById<ViewPager2>(R.id.playlists_viewpager).currentItem = AccessLevel.STYLES.ordinal
        val tiles = await("the tags' tiles", 30) {
            // Every child of the Styles grid is cast to TextView, and the wait ends only when
            // there are exactly four.
            grid(activity, AccessLevel.STYLES)?.let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) as TextView } }?.takeIf { it.size == 4 }
        }
        assertEquals(setOf("Focus", "Party", "Evening", "Jazz"), tiles.map { it.text.toString() }.toSet())
        val jazz = tiles.first { it.text == "Jazz" }
        jazz.performClick()
        val tag = await("the Jazz playlists", 30) { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.fullScreenPlaylistsFragment } }
        assertEquals("Jazz", tag.arguments!!.getString("tagName"))
    }

    /** A member who follows a playlist lands on the Followed tab, which lists just that playlist. */
    @Test
    fun aMemberWhoFollowsAPlaylistLandsOnTheFollowedTabListingIt() {
        val component = backend.startApp()
        // The session is saved and the playlist followed before the activity is built, so the
        // screen opens for a member who already follows one.
        runBlocking {
            val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
            val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
            component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
            val jazz = (component.getPlaylistUseCase().getPlaylistDetailBySlug("porch-jazz") as Success).value
            component.followedPlaylistsManagerProvider.get().follow(jazz)
        }
        val activity = openPlaylists()
        val pager = activity.findViewById<ViewPager2>(R.id.playlists_viewpager)
        assertEquals(AccessLevel.FOLLOWED.ordinal, pager.currentItem)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // Reads the page tagged f0 after checking that the pager shows FOLLOWED; an item count of
        // 1 leaves no room for any row besides the followed playlist.
        val page = host.childFragmentManager.findFragmentByTag("f0")!!
        assertEquals(1, page.requireView().findViewById<RecyclerView>(R.id.playlistsList).adapter!!.itemCount)
    }
}
