/*
 * A navigable destination that adds nothing beyond its fixed destinationId.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.main2.NavigableDestination

class SimpleDestination(
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController),
    NavigableDestination {

    override val destinationId: Int = 2131362644
}
