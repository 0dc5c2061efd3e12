/*
 * Works like ScreenDestination but is also a NavigableDestination.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.main2.NavigableDestination

class ScreenWithIdDestination(
    navController: NavBackStackEntry,
    private val variant: Int
) : BaseNavigationDestination(navController),
    NavigableDestination {

    /**
     * Variant 1 shares its value with variant 1 of ScreenDestination, while other variants use a
     * value of their own.
     */
    override val destinationId: Int = when (variant) {
        1 -> 2131362959
        else -> 2131362438
    }
}
