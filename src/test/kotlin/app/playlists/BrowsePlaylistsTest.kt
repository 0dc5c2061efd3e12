package app.playlists

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import launcher.Launch
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter

/** J7: the drawer's Playlists entry opens the playlists tabs, which list the server's playlists. */
@RunWith(RobolectricTestRunner::class)
class BrowsePlaylistsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theDrawersPlaylistsEntryOpensTheTabsListingTheServersPlaylists() {
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Launch.settle(3)
        val drawer = activity.findViewById<RecyclerView>(R.id.left_nav_drawer)
        val entry = (drawer.adapter as NavigationAdapter).items.indexOfFirst { (it as? NavLinkItem)?.destination == Destination.PLAYLISTS }
        drawer.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        Launch.settle()
        assertEquals(R.id.playlistsNavigatorFragment, activity.navController.currentDestination?.id)
        val texts = Launch.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), "Porch Jazz" in texts)
    }
}
