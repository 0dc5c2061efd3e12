/*
 * Starts the stub app as a guest, hosts the channels navigation graph in a bare activity, and
 * checks that the start screen opens on the Popular page listing three channels. It first waits
 * for the graph's start fragment to have a view. It then polls the ViewPager2's current page
 * fragment, lays out that page's list and reads the channel titles until three are present.
 */
package app.channels

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J1 + J2: the channels tabs screen, as the app starts on it, opens on a tab that lists the server's channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelsScreenTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aGuestSeesThePopularTabWithItsChannels() {
        backend.startApp()
        val activity = Robolectric.buildActivity(ChannelsHostActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Setting the graph creates the start destination, but its view may not exist yet, hence
        // the settle that follows.
        host.navController.setGraph(R.navigation.channels_navigation)
        settle { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        val pager = screen.requireView().findViewById<ViewPager2>(R.id.channels_viewpager)
        var page: Fragment? = null
        var names = emptyList<String>()
        settle {
            // ViewPager2's fragment adapter tags each page "f" plus its item id; with the default
            // ids equal to positions, the current item index finds the shown page.
            page = screen.childFragmentManager.findFragmentByTag("f${pager.currentItem}")
            // Returning false keeps settle polling while the page or its list is still missing.
            val list = page?.view?.findViewById<RecyclerView>(R.id.channelsList) ?: return@settle false
            // The test has no real screen layout, so a 1080x1920 measure and layout pass is needed
            // before the RecyclerView has child rows to read.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.channelTitle)?.text?.toString() }
            names.size == 3
        }
        // POPULAR's ordinal is used as the pager index of the Popular page.
        assertEquals(ChannelTab.POPULAR.ordinal, pager.currentItem)
        assertEquals(listOf("Chillout Lounge", "Deep House", "Smooth Jazz"), names)
    }
}
