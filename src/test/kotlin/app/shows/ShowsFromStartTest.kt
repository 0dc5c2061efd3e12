package app.shows

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth.StubBackend
import app.extras.signedInApp
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import launcher.Launch
import launcher.composeNodes
import launcher.composeRows
import launcher.tapRow
import launcher.texts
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
    /** The screen's selected tab: the selected one of its tab row. */
    private fun selectedTab() = await("tab") { composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.Selected) == true }?.texts?.first() }

    private val showNames = listOf("Harbor Nights", "Porch Session", "Lantern Radio")

    private fun start() {
        signedInApp(backend) // the listener follows harbor-nights
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
    }

    /** Opens the drawer's Shows entry; the tab the screen opens on. */
    private fun openShows(): String {
        openDrawerEntry(activity, Destination.SHOWS)
        assertEquals(R.id.mixShowsNavigatorFragment, activity.navController.currentDestination?.id)
        return selectedTab()
    }

    /** The list's shows on the screen (one short page: no next-page row); its show [name], tapped, opens its details: their artists line. */
    private fun listedThenOpen(names: List<String>, name: String): String? {
        await("shows") { composeRows(activity).filter { it in showNames }.takeIf { it == names } }
        assertEquals(names to false, composeRows(activity).filter { it in showNames } to composeNodes(activity).any { SemanticsProperties.ProgressBarRangeInfo in it.config })
        tapRow(activity, name)
        assertEquals(R.id.radioShowDetailsFragment, activity.navController.currentDestination?.id)
        return await("details") { (screen as RadioShowDetailsFragment).viewModel.detailsState.value }.artist
    }

    @Test
    fun showsOpenOnFollowedOrAllUnfollowEmptiesFollowedAndAShowOfTheAllTabOpensItsDetails() {
        start()
        assertEquals("Followed", openShows())
        // J15: the Followed tab lists the member's followed shows; unfollowing the one (its Following button) empties it.
        assertEquals(listOf("Harbor Nights"), await("followed") { composeRows(activity).filter { it in showNames }.ifEmpty { null } })
        tapRow(activity, "Harbor Nights", "Following")
        await("unfollowed") { composeNodes(activity).firstOrNull { "Follow shows to find them here." in it.texts } }

        assertEquals("All", openShows())
        assertEquals("presented by Lena Voss", listedThenOpen(showNames, "Porch Session"))

        // Opened with the filter key "followed" (My Account's followed-shows row), the screen opens on Followed whatever the member follows.
        activity.navController.navigate(R.id.mix_shows_navigation, bundleOf("filterKey" to "followed"))
        Launch.settle(5)
        assertEquals("Followed", selectedTab())
    }

    @Test
    fun aStyleOfTheShowsScreenListsItsShowsAndOneOpensItsDetails() {
        start()
        openShows()
        tapRow(activity, "Styles") // the Styles tab
        assertEquals(R.id.showStylesFragment, activity.navController.currentDestination?.id)
        await("styles") { composeRows(activity).takeIf { "Jazz" in it } }
        tapRow(activity, "Jazz")
        assertEquals(R.id.fullScreenFilteredShowsFragment, activity.navController.currentDestination?.id)
        assertEquals("Jazz", activity.title)
        // The Jazz channels (3, 4) carry one show.
        assertEquals("presented by Lena Voss", listedThenOpen(listOf("Porch Session"), "Porch Session"))
    }
}
