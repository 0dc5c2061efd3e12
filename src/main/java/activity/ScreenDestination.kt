/*
 * A navigation destination whose destinationId depends on its variant.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry

class ScreenDestination(
    navController: NavBackStackEntry,
    private val variant: Int
) : BaseNavigationDestination(navController) {

    /**
     * Only variant 1 selects the first value, and every other variant selects the second.
     */
    override val destinationId: Int = when (variant) {
        1 -> 2131362959
        else -> 2131362379
    }
}
