package app.channels

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.filters.StylesViewModel
import app.styles.StylesFragment
import com.obrezo.app.ObreZoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J3: the Styles tab lists the server's genre filters (not Popular or All). */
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
}
