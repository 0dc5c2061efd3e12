package channelnavigation

import android.content.Context
import androidx.navigation.NavController
import app.navigation.ScreenDestination
import com.obrezo.app.R

/**
 * The channel sheet's navigation: its context (for toasts) and nav controller. NavigationUtils acts
 * through it only while the sheet is the current destination.
 */
class ForwardNavigation(val context: Context, val navController: NavController) : ScreenDestination {
    override val destinationId: Int = R.id.channelCellContextMenu
}
