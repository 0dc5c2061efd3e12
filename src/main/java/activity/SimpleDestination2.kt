/*
 * A navigation destination that acts as a PlaylistDetailTarget and adds only a fixed
 * destinationId.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.playlist.detail.PlaylistDetailTarget

class SimpleDestination2(
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController),
    PlaylistDetailTarget {

    override val destinationId: Int = 2131362878
}
