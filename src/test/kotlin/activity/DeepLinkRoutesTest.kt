/*
 * Tests the deep-link router against the app's real main navigation graph under Robolectric. Each
 * test builds a NavController on a bare FragmentActivity and registers "fragment" and "dialog"
 * navigators that only move the back stack, so no fragment is created. One test checks that an
 * unmatched URL is declined and that no navigation follows. The other test walks the global
 * actions.
 */
package activity

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.obrezo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The deep-link routes, through the app's router and route handler on the app's main graph. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutesTest {

    /** Stand for the fragment and dialog navigators: they only move the back stack. */
    private open class BackStackNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination tells the controller that navigation happened, so the
         * destination is pushed onto the back stack.
         */
        override fun navigate(destination: NavDestination, args: android.os.Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
    }

    /**
     * The name makes this navigator take the place of the one the graph's fragment destinations
     * look up.
     */
    @Navigator.Name("fragment")
    private class FragmentStandIn : BackStackNavigator()

    @Navigator.Name("dialog")
    private class DialogStandIn : BackStackNavigator()

    private fun router(): DeepLinkRouter {
        /**
         * NavController needs a context, and a set-up activity supplies one.
         */
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity)
        navController.navigatorProvider.addNavigator(FragmentStandIn())
        navController.navigatorProvider.addNavigator(DialogStandIn())
        /**
         * Setting the graph navigates to its start destination, which the first test expects to
         * sit inside channels_navigation.
         */
        navController.setGraph(R.navigation.nav_main_graph)
        return DeepLinkRouter(navController)
    }

    @Test
    fun aPathNoRouteMatchesIsLeftToTheNextHandler() {
        val router = router()
        // The route matches only reset-password paths, so the URL below cannot reach handler 1.
        with(router) { "^/member/reset_password/([a-zA-Z0-9]+).*$".addRoute(DeepLinkRouteHandler(router, 1)) }

        assertFalse(router.handle("https://www.streaming-service.example/unknown/path"))
        // The current screen is still in the start area, so the declined link caused no
        // navigation.
        assertEquals(R.id.channels_navigation, router.navController.currentBackStackEntry!!.destination.parent!!.id)
    }
    /** The main graph's global actions reach their screens from another area's screen (they sit at its root). */
    @Test
    fun globalActionsReachTheirScreensFromAnotherGraph() {
        val nav = router().navController
        nav.navigate(R.id.settings)
        // One bundle holds the required arguments of all these destinations, so every action can
        // be given the same bundle.
        val args = android.os.Bundle().apply {
            putLong("playlistId", 1); putInt("durationDays", 7); putBoolean("isInReminderMode", false); putInt("messageStringResId", 1); putString("message", "m")
        }
        mapOf(
            R.id.action_global_webPageFragment to R.id.webPageFragment, R.id.action_global_playlistEndDialog to R.id.playlistEndDialog,
            R.id.action_global_playlistDetailFragment to R.id.playlistDetailFragment, R.id.action_global_premium to R.id.premiumFragment,
            R.id.action_global_premiumOnlyAnnouncementDialogFragment to R.id.premiumOnlyAnnouncementDialogFragment,
            R.id.action_global_toastyDialogFragment to R.id.toastyDialogFragment, R.id.action_to_dialogNotification to R.id.dialogNotification,
            R.id.action_global_contactFormFragment to R.id.contactFormFragment, R.id.radioShowDetailsTab to R.id.radioShowDetailsFragment,
            R.id.action_global_genericNotificationDialogFragment to R.id.genericNotificationDialogFragment,
            R.id.registrationPromptScreenFragment to R.id.register_prompt_dialog, R.id.privacyDialog to R.id.privacyDialog,
        ).forEach { (action, screen) ->
            nav.navigate(action, args)
            assertEquals(screen, nav.currentDestination!!.id)
            // Popping returns to settings, so each action starts from the same screen.
            nav.popBackStack()
        }
    }
}
