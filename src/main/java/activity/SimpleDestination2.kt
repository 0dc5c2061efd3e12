package activity

import app.args.NavBackStackEntry
import app.playlist.detail.PlaylistDetailTarget

class SimpleDestination2(
    private val navController: NavBackStackEntry
) : BaseNavigationDestination(navController),
    PlaylistDetailTarget {

    /**
     * A fixed id; the class adds nothing else to its base.
     */
    override val destinationId: Int = 2131362878
}
