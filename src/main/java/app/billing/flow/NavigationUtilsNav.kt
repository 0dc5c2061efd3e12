package app.billing.flow

import android.os.Bundle
import androidx.navigation.NavController as NavigationController
import app.navigation.ScreenDestination

/**
 * The navigation members of NavigationUtils, split off from NavigationUtils.kt (a merged utility
 * class whose other members wait for Compose text units, modifiers and billing internals), and
 * the toString helper that data classes such as DisplaySize build with.
 */
object NavigationUtils {

    /** The page in the app's web view (WebPageFragment). */
    @JvmStatic
    fun navigateToWebView(navController: NavigationController, url: String, enabled: Boolean) {
        navController.navigate(2131361904, app.web.WebPageArgs(url, false, enabled).toBundle(), null)
    }

    @JvmStatic
    fun isCurrentDestination(
        target: ScreenDestination,
        current: NavigationController
    ): Boolean {
        // Returns false when the back stack has no current entry.
        val entry = current.currentBackStackEntry
        return entry != null && entry.destination.id == target.destinationId
    }

    @JvmStatic
    fun navigateIfCurrent(
        target: ScreenDestination,
        current: NavigationController,
        destId: Int,
        args: Bundle?
    ) {
        if (isCurrentDestination(target, current)) {
            current.navigate(destId, args, null)
        }
    }

    @JvmStatic
    fun popIfCurrent(
        target: ScreenDestination,
        current: NavigationController
    ) {
        if (isCurrentDestination(target, current)) {
            current.popBackStack()
        }
    }

    @JvmStatic
    fun formatPair(prefix: String, first: Int, middle: String, suffix: String, second: Int): String =
        prefix + first + middle + second + suffix
}
