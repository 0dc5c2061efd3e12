package app.shows

import activity.SimpleDestination
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obrezo.app.R
import org.robolectric.Robolectric
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import shows.ShowRepositoryDataSource

/** J13: the shows screen opens on Followed when the member follows a show, else on All. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ShowsTabTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    private fun openedTab(sync: app.member.FollowedShowsSync, tabName: String?): TabState? {
        val viewModel = ShowsTabViewModel().apply { getFollowedShowsUseCase = FetchFollowedShowsUseCase(sync) }
        viewModel.openMix(SimpleDestination(NavController(RuntimeEnvironment.getApplication())), tabName)
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        return viewModel.tabEvents.value
    }

    @Test
    fun showsScreenOpensOnFollowedOrAll() {
        val component = server.startApp()
        runBlocking { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") }
        val sync = component.followedShowsSyncProvider.get()
        assertEquals(TabSelected(ShowTab.FOLLOWED), openedTab(sync, null))

        val followed = runBlocking { (ShowRepositoryDataSource(component.apiProvider.get()).loadShowBySlug("harbor-nights") as Success).value }
        assertTrue(runBlocking { sync.unfollowShow(followed) } is Success)
        assertEquals(TabSelected(ShowTab.ALL), openedTab(sync, null))
        // A deep link to the followed shows opens that tab whatever the member follows.
        assertEquals(TabSelected(ShowTab.FOLLOWED), openedTab(sync, "followed"))
    }

    /** The screen, as the drawer's Shows entry opens it: on Followed, with every show in the All tab. */
    @Test
    fun showsScreenOpensOnFollowedWithAllShowsInTheOtherTab() {
        val component = server.startApp()
        runBlocking { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.setGraph(R.navigation.mix_shows_navigation)
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        val tabs = ViewModelProvider(host.navController.getViewModelStoreOwner(R.id.mix_shows_navigation))[ShowsTabViewModel::class.java]
        assertEquals(TabSelected(ShowTab.FOLLOWED), tabs.tabEvents.value)
        val all = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[AllShowsViewModel::class.java].stateLive.value as ShowsPage
        assertEquals(listOf("harbor-nights", "porch-session", "lantern-radio"), all.items.map { (it as ShowItem).show.slug })
    }
}
