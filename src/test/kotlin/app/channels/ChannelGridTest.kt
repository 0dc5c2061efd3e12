/*
 * Shows the channel grid fragments in a nav host while the stub server runs, and reads channel
 * titles from the rows the RecyclerView has bound. The tests cover a filter tab chosen by its KEY
 * argument, a signed-in member's followed channels including removing one, and the failure state
 * when the server is stopped before the grid loads.
 */
package app.channels

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import app.ui.channels.ChannelListFragment
import app.ui.channels.FollowedChannelsFragment
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The channel grids against the stand-in server: a tab's channel filter (J2) and the followed channels (J4). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelGridTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /** The channel names the grid shows once [until] holds for them. */
    private fun shown(grid: Fragment, until: (List<String>) -> Boolean): List<String> {
        val list = grid.requireView().findViewById<RecyclerView>(R.id.channelsList)
        var names = emptyList<String>()
        settle {
            // The list is never drawn in this test, so each pass measures and lays it out at
            // 1080x1920 to make the adapter bind its rows.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.channelTitle)?.text?.toString() }
            until(names)
        }
        return names
    }

    @Test
    fun popularAndAllTabsListTheirChannels() {
        backend.startApp()
        val popular = showInNavHost(ChannelListFragment(), bundleOf("KEY" to "popular"))
        // Popular's three channels are shown in the filter's order. The default tab shows six.
        assertEquals(listOf("Chillout Lounge", "Deep House", "Smooth Jazz"), shown(popular) { it.size == 3 })
        assertEquals(6, shown(showInNavHost(ChannelListFragment(), bundleOf("KEY" to "default"))) { it.size == 6 }.size)
    }

    @Test
    fun followedChannelsAreListedAndARemovedOneLeaves() {
        signInWithChannels(backend.startApp())
        val followed = showInNavHost(FollowedChannelsFragment(), bundleOf())
        assertEquals(listOf("Deep House", "Chillout Lounge"), shown(followed) { it.size == 2 })
        // After id 1 is removed, the test polls the view model's state rather than the views, and
        // expects a single ChannelItem with id 5.
        followed.getViewModel().removeFollowedChannel(1)
        // The channel rows (the premium banner row, an unpaid member's, leads them).
        val left = { (followed.getViewModel().channelsState.value as? ChannelsUpdated)?.items?.filterIsInstance<ChannelItem>() }
        settle { left()?.size == 1 }
        assertEquals(listOf(5L), left()!!.map { it.channel.id })
    }

    @Test
    fun aGridWhoseChannelsCannotBeLoadedTellsTheFailure() {
        backend.startApp()
        // The server is stopped only after the user context has loaded, so the failure is in the
        // grid's own load.
        backend.stop()
        val grid = showInNavHost(ChannelListFragment(), bundleOf("KEY" to "popular"))
        settle { grid.getViewModel().channelsState.value != null }
        // The Failed state also hides the activity indicator.
        assertEquals(ChannelsUiState.Failed, grid.getViewModel().channelsState.value)
        assertEquals(android.view.View.GONE, grid.requireView().findViewById<android.view.View>(R.id.activityIndicator).visibility)
    }
}
