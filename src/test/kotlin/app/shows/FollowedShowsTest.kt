package app.shows

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthUseCase
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import launcher.Launch
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter

/** J15: the drawer's Shows entry lists the member's followed shows; unfollowing one empties the list. */
@RunWith(RobolectricTestRunner::class)
class FollowedShowsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theShowsEntryListsTheFollowedShowsAndUnfollowRemovesOne() {
        val component = backend.startApp()
        runBlocking { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Launch.settle(3)
        val drawer = activity.findViewById<RecyclerView>(R.id.left_nav_drawer)
        val entry = (drawer.adapter as NavigationAdapter).items.indexOfFirst { (it as? NavLinkItem)?.destination == Destination.SHOWS }
        drawer.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
        Launch.settle()
        assertEquals(R.id.mixShowsNavigatorFragment, activity.navController.currentDestination?.id)
        val screen: Fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val followed = ViewModelProvider(screen)[FollowedShowsViewModel::class.java]
        val list = followed.loadingStateLive.value as ShowsListState
        val shows = list.items.filterIsInstance<ShowItem>().map { it.show }
        assertEquals(listOf("harbor-nights"), shows.map { it.slug })

        followed.unfollow(shows[0])
        Launch.settle()
        assertEquals(ShowsListEmpty, followed.loadingStateLive.value)
    }
}
