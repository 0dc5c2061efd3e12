/*
 * Covers the Styles tab in two parts. The first test hosts the full app, gets past the privacy
 * dialog, moves the channels pager to the Styles page and waits for the composed rows to list
 * three genres. It then taps "Jazz" and checks that navigation reaches the style channels
 * destination with styleKey "jazz". The second test shows FullScreenChannelsFragment on its own,
 * with a style key and name as arguments, and checks its channel list and subtitle.
 */
package app.channels

import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import app.auth.StubBackend
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrezo.app.R
import com.obrezo.app.ui.channelBrowsing.FullScreenChannelsFragment
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.ui.MainActivity
import launcher.Launch
import launcher.continuePastPrivacyDialog
import launcher.await
import launcher.composeRows
import launcher.tapRow
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J3: the Styles tab lists the server's genre filters (not Popular or All), and a tapped style opens its screen, which lists its channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class StylesTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun stylesTabListsTheGenresAndAStyleOpensItsChannels() {
        backend.hostApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        continuePastPrivacyDialog(activity)
        activity.findViewById<ViewPager2>(R.id.channels_viewpager).currentItem = ChannelTab.STYLES.ordinal // swiped to the Styles page
        // ifEmpty { null } turns a row list that is still empty into null, so an empty screen does
        // not count as the awaited result.
        assertEquals(listOf("Electronic", "Jazz", "Lounge"), await("styles") { composeRows(activity).ifEmpty { null } })
        tapRow(activity, "Jazz")
        assertEquals(R.id.styleChannelsFragment, activity.navController.currentDestination?.id)
        // The tapped style's key reaches the new destination as its styleKey argument.
        assertEquals("jazz", activity.navController.currentBackStackEntry?.arguments?.getString("styleKey"))
    }

    @Test
    fun aStyleScreenListsTheStylesChannels() {
        backend.startApp()
        // The arguments carry the key "jazz" and the name "Jazz", and the subtitle checked below
        // reads "Jazz channels".
        val screen = showInNavHost(FullScreenChannelsFragment(), bundleOf("styleKey" to "jazz", "styleName" to "Jazz"))
        val list = screen.requireView().findViewById<RecyclerView>(R.id.channelsList)
        var names = emptyList<String>()
        settle {
            // The list is laid out again on every poll, so rows bound after an earlier pass are
            // counted.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.channelTitle)?.text?.toString() }
            names.size == 2
        }
        // The two channels must appear in this exact order.
        assertEquals(listOf("Smooth Jazz", "Bebop"), names)
        assertEquals("Jazz channels", screen.requireView().findViewById<TextView>(R.id.subtitleText).text.toString())
    }
}
