/*
 * A navigable destination with a fixed destinationId and no other behaviour.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.main2.NavigableDestination

class SimpleDestination3(
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController),
    NavigableDestination {

    override val destinationId: Int = 2131362922
}
