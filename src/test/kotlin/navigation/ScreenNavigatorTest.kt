/*
 * Builds a NavController on a graph made by hand from three plain destinations and checks that
 * PlaylistDestination navigates only while its own screen is current. ScreenNavigator only creates
 * destinations, which lets NavController move between ids without fragments or an activity.
 */
package navigation

import activity.PlaylistDestination
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A screen's navigator navigates only while its own screen is the current destination
 * (NavigationUtils.navigateIfCurrent): a late tap from a screen already left must not navigate.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenNavigatorTest {

    /**
     * The name is how the navigator provider registers and finds this navigator.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val playlistScreen = 2131362437 // PlaylistDestination's own id
    private val otherScreen = 1
    private val playlistTarget = 2131361882 // where PlaylistDestination.navigateToPlaylist leads
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        navController = NavController(RuntimeEnvironment.getApplication())
        val provider = navController.navigatorProvider
        val screens = ScreenNavigator().also { provider.addNavigator(it) }
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        // All three ids are plain destinations; otherScreen is the start, so the controller opens
        // there.
        listOf(otherScreen, playlistScreen, playlistTarget).forEach { graph.addDestination(screens.createDestination().apply { id = it }) }
        graph.setStartDestination(otherScreen)
        navController.graph = graph
    }

    @Test
    fun navigatesOnlyFromItsOwnScreen() {
        val navigator = PlaylistDestination(navController)

        navigator.navigateToPlaylist(7L)
        // Called from otherScreen, the navigation does nothing and the current destination stays
        // where it was.
        assertEquals(otherScreen, navController.currentDestination!!.id)

        // Once playlistScreen is current, the same call goes through to the target.
        navController.navigate(playlistScreen)
        navigator.navigateToPlaylist(7L)
        assertEquals(playlistTarget, navController.currentDestination!!.id)
        // The id given to navigateToPlaylist arrives as the playlistId argument of the new entry.
        assertEquals(7L, navController.currentBackStackEntry!!.arguments!!.getLong("playlistId"))
    }
}
