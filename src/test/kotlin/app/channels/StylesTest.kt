package app.channels

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.filters.StylesViewModel
import app.styles.StylesFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrezo.app.R
import com.obrezo.app.ui.channelBrowsing.FullScreenChannelsFragment
import com.obrezo.app.ObreZoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J3: the Styles tab lists the server's genre filters (not Popular or All); a style's screen lists its channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class StylesTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun stylesTabListsTheGenres() {
        backend.startApp()
        val screen = showInNavHost(StylesFragment(), bundleOf())
        val viewModel = ViewModelProvider(screen)[StylesViewModel::class.java]
        settle { viewModel.styles.value?.isNotEmpty() == true }
        assertEquals(listOf("Electronic", "Jazz", "Lounge"), viewModel.styles.value?.map { it.name })
    }

    @Test
    fun aStyleScreenListsTheStylesChannels() {
        backend.startApp()
        val screen = showInNavHost(FullScreenChannelsFragment(), bundleOf("styleKey" to "jazz", "styleName" to "Jazz"))
        val list = screen.requireView().findViewById<RecyclerView>(R.id.channelsList)
        var names = emptyList<String>()
        settle {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.channelTitle)?.text?.toString() }
            names.size == 2
        }
        assertEquals(listOf("Smooth Jazz", "Bebop"), names)
        assertEquals("Jazz channels", screen.requireView().findViewById<TextView>(R.id.subtitleText).text.toString())
    }
}
