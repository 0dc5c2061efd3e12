package app.tasks

import androidx.navigation.NavController
import app.billing.flow.NavigationUtils
import app.main2.AuthenticatedNavigation
import app.navigation.ScreenDestination

/**
 * Base of the per-screen navigators: wraps the screen's NavController and navigates only while
 * the screen's own destination (destinationId) is current.
 */
abstract class NavigationDestination(open val navController: NavController) : ScreenDestination, AuthenticatedNavigation {

    abstract override val destinationId: Int

    fun navigate(navController: NavController, destId: Int) {
        NavigationUtils.navigateIfCurrent(this, navController, destId, null)
    }

    fun navigateTo(navController: NavController, destId: Int) = navigate(navController, destId)

    /** Leaves the screen. */
    override fun exit() {
        navController.popBackStack()
    }
}
