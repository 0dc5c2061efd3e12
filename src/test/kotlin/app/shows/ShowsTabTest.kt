package app.shows

import activity.SimpleDestination
import androidx.navigation.NavController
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
}
