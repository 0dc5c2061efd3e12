/*
 * Tests VelteTixViewModel without its screen. viewModel builds a NavHostFragment with two routes
 * and navigates from "before" to "curator". It then gives the view model use cases over one
 * repository, plus a SearchNavigation on that controller. loadCurator drives detailItems to
 * PlaylistsPageLoaded for a known curator. For an unknown one it sets LoadError and navigates back
 * to "before".
 */
package app.playlists

import activity.SearchNavigation
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.auth.StubBackend
import app.curator.CuratorHeaderItem
import app.curator.LoadError
import app.curator.PlaylistItem
import app.curator.PlaylistsPageLoaded
import app.curator.VelteTixViewModel
import app.curator.loadCurator
import app.curators.CuratorRepositoryImpl
import com.obrezo.app.ObreZoApplication
import curators.GetCuratorPlaylistsUseCase
import curators.GetCuratorUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J21: the curator page loads the curator and its first playlists page; an unknown curator goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class CuratorPageTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a new backend, which tearDown
     * stops.
     */
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    private fun viewModel(): Pair<VelteTixViewModel, NavHostFragment> {
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        val repository = CuratorRepositoryImpl(app.appComponent.apiProvider.get(), Dispatchers.IO)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // "before" is the start route, so after navigating to "curator" there is an entry to go
        // back to.
        host.navController.graph = host.navController.createGraph(startDestination = "before") {
            fragment<Fragment>("before")
            fragment<Fragment>("curator")
        }
        host.navController.navigate("curator")
        // Idling the main looper lets the navigation settle before the view model uses the
        // controller.
        shadowOf(Looper.getMainLooper()).idle()
        return VelteTixViewModel().apply {
            getCuratorUseCase = GetCuratorUseCase(repository)
            getCuratorPlaylistsUseCase = GetCuratorPlaylistsUseCase(repository)
            navigation = SearchNavigation(host.navController)
        } to host
    }

    @Test
    fun curatorPageShowsTheCuratorAndItsPlaylists() {
        val (vm, _) = viewModel()
        runBlocking { vm.loadCurator("ada-finch") }
        // loadCurator can return before the playlists page is set. The loop therefore polls for up
        // to 10 s, idling the main looper each round, and check throws "no playlists page" on
        // timeout.
        val end = System.currentTimeMillis() + 10_000
        while (vm.detailItems.value !is PlaylistsPageLoaded) {
            check(System.currentTimeMillis() < end) { "no playlists page" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val rows = (vm.detailItems.value as PlaylistsPageLoaded).items
        // Row 0 is the curator header; every later row is a playlist.
        assertEquals("Ada Finch", (rows.first() as CuratorHeaderItem).curator.name)
        assertEquals(setOf("porch-jazz", "lantern-hours", "quiet-study"), rows.drop(1).map { (it as PlaylistItem).playlist.slug }.toSet())
    }

    @Test
    fun unknownCuratorGoesBack() {
        val (vm, host) = viewModel()
        runBlocking { vm.loadCurator("nobody") }
        // There is no wait here: the error state and the back navigation are both expected as soon
        // as loadCurator returns.
        assertEquals(LoadError, vm.detailItems.value)
        assertEquals("before", host.navController.currentDestination?.route)
    }
}
