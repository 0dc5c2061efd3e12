package app.shows

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.StubBackend
import app.extras.signedInApp
import app.filters.StylesViewModel
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import launcher.Launch
import launcher.openDrawerEntry
import launcher.await
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J13, J14, J15 from the program's start (drawer's Shows entry, stand-in server): the tab the shows screen opens on, the followed shows and unfollowing, the All tab, the shows of a style; a show opens its details. */
@RunWith(RobolectricTestRunner::class)
class ShowsFromStartTest {
    private val backend = StubBackend()
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = backend.stop()

    private val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    private val tabs get() = ViewModelProvider(activity.navController.getViewModelStoreOwner(R.id.mix_shows_navigation))[ShowsTabViewModel::class.java]

    private fun start() {
        signedInApp(backend) // the listener follows harbor-nights
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
    }

    /** Opens the drawer's Shows entry; the tab the screen opens on. */
    private fun openShows(): ShowTab {
        openDrawerEntry(activity, Destination.SHOWS)
        assertEquals(R.id.mixShowsNavigatorFragment, activity.navController.currentDestination?.id)
        return await("tab") { (tabs.tabEvents.value as? TabSelected)?.tab }
    }

    /** The list's shows (one short page: no next-page row); its show [slug], tapped, opens its details: their artists line. */
    private fun listedThenOpen(list: ShowGridViewModel, slugs: List<String>, slug: String): String? {
        val page = await("shows") { list.stateLive.value as? ShowsPage }
        val shows = page.items.filterIsInstance<ShowItem>().map { it.show }
        assertEquals(slugs to false, shows.map { it.slug } to page.canPaginate)
        list.toShowDetails(shows.first { it.slug == slug })
        Launch.settle(5)
        assertEquals(R.id.radioShowDetailsFragment, activity.navController.currentDestination?.id)
        return await("details") { (screen as RadioShowDetailsFragment).viewModel.detailsState.value }.artist
    }

    @Test
    fun showsOpenOnFollowedOrAllUnfollowEmptiesFollowedAndAShowOfTheAllTabOpensItsDetails() {
        start()
        assertEquals(ShowTab.FOLLOWED, openShows())
        // J15: the Followed tab lists the member's followed shows; unfollowing the one empties it.
        val followed = ViewModelProvider(screen)[FollowedShowsViewModel::class.java]
        val shows = await("followed") { followed.loadingStateLive.value as? ShowsListState }.items.filterIsInstance<ShowItem>().map { it.show }
        assertEquals(listOf("harbor-nights"), shows.map { it.slug })
        followed.unfollow(shows[0])
        await("unfollowed") { followed.loadingStateLive.value as? ShowsListEmpty }

        assertEquals(ShowTab.ALL, openShows())
        val all = ViewModelProvider(screen)[AllShowsViewModel::class.java]
        assertEquals("presented by Lena Voss", listedThenOpen(all, listOf("harbor-nights", "porch-session", "lantern-radio"), "porch-session"))

        // Opened with the filter key "followed" (My Account's followed-shows row), the screen opens on Followed whatever the member follows.
        activity.navController.navigate(R.id.mix_shows_navigation, bundleOf("filterKey" to "followed"))
        Launch.settle(5)
        assertEquals(ShowTab.FOLLOWED, await("tab") { (tabs.tabEvents.value as? TabSelected)?.tab })
    }

    @Test
    fun aStyleOfTheShowsScreenListsItsShowsAndOneOpensItsDetails() {
        start()
        openShows()
        tabs.openStyles() // the Styles tab
        Launch.settle(5)
        assertEquals(R.id.showStylesFragment, activity.navController.currentDestination?.id)
        val styles = ViewModelProvider(screen)[StylesViewModel::class.java]
        styles.onStyleClicked(await("styles") { styles.styles.value?.firstOrNull { it.name == "Jazz" } })
        Launch.settle(5)
        assertEquals(R.id.fullScreenFilteredShowsFragment, activity.navController.currentDestination?.id)
        assertEquals("Jazz", activity.title)
        // The Jazz channels (3, 4) carry one show.
        assertEquals("presented by Lena Voss", listedThenOpen(ViewModelProvider(screen)[StyleShowsViewModel::class.java], listOf("porch-session"), "porch-session"))
    }
}
