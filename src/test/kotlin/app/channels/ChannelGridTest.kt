package app.channels

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import app.ui.channels.ChannelListFragment
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** J2: a channels tab lists its channel filter's channels from the server, in the filter's order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelGridTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    private fun shownChannels(key: String): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val grid = ChannelListFragment().apply { arguments = bundleOf("KEY" to key) }
        host.childFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()
        val list = grid.requireView().findViewById<RecyclerView>(R.id.channelsList)
        list.layout(0, 0, 1080, 1920)
        repeat(60) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.channelTitle)?.text?.toString() }
    }

    @Test
    fun popularAndAllTabsListTheirChannels() {
        backend.startApp()
        assertEquals(listOf("Chillout Lounge", "Deep House", "Smooth Jazz"), shownChannels("popular"))
        assertEquals(6, shownChannels("default").size)
    }
}
