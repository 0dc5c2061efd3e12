package dialognavigation

import activity.BaseNavigationDestination
import androidx.navigation.NavController
import com.obrezo.app.R

/** The playlist end dialog's navigator: it closes the dialog while the dialog is current. */
class PlaylistEndNavigation(override val navController: NavController) : BaseNavigationDestination(navController) {
    override val destinationId: Int get() = R.id.playlistEndDialog
}
