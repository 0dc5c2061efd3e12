package app.shows

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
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
import org.robolectric.shadows.ShadowLooper

/** J14: the shows of one style, opened on its screen, come from the stand-in server's shows of that style's channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ShowsOfAStyleTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsOfAStyleScreenListsTheStylesShows() {
        server.startApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.mix_shows_navigation).apply { setStartDestination(R.id.fullScreenFilteredShowsFragment) }
        host.navController.setGraph(graph, android.os.Bundle().apply { putString("styleName", "Jazz") })
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("Jazz", activity.title)
        val page = ViewModelProvider(screen)[StyleShowsViewModel::class.java].stateLive.value as ShowsPage
        // No pass offer: no banner row; one page, shorter than 24, so no next-page row.
        assertEquals(listOf("porch-session"), page.items.map { (it as ShowItem).show.slug })
        assertEquals(false, page.canPaginate)
    }
}
