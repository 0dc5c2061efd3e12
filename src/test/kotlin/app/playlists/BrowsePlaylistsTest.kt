package app.playlists

import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import androidx.viewpager2.widget.ViewPager2
import app.member.Member
import app.member.MemberSession
import app.model.state.Success
import app.playlist.followed.AccessLevel
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import launcher.Launch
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
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    private fun openPlaylists(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        openDrawerEntry(activity, Destination.PLAYLISTS)
        Launch.settle()
        assertEquals(R.id.playlistsNavigatorFragment, activity.navController.currentDestination?.id)
        return activity
    }

    @Test
    fun theDrawersPlaylistsEntryOpensTheTabsListingTheServersPlaylists() {
        backend.startApp()
        val activity = openPlaylists()
        assertEquals(AccessLevel.ALL.ordinal, activity.findViewById<ViewPager2>(R.id.playlists_viewpager).currentItem)
        val texts = Launch.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), "Porch Jazz" in texts)
    }

    /** A member who follows a playlist lands on the Followed tab, which lists just that playlist. */
    @Test
    fun aMemberWhoFollowsAPlaylistLandsOnTheFollowedTabListingIt() {
        val component = backend.startApp()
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
        val page = host.childFragmentManager.findFragmentByTag("f0")!!
        assertEquals(1, page.requireView().findViewById<RecyclerView>(R.id.playlistsList).adapter!!.itemCount)
    }
}
