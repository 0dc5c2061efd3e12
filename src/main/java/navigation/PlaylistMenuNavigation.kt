package navigation

import androidx.navigation.NavController
import com.obrezo.app.R
import activity.BaseNavigationDestination

/** The playlist sheet's navigator: it navigates only while the sheet is the current destination. */
class PlaylistMenuNavigation(override val navController: NavController, val id: Int) : BaseNavigationDestination(navController) {
    override val destinationId: Int get() = R.id.playlistCellContextMenu
}
