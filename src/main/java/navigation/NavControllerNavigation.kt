package navigation

import androidx.navigation.NavController
import com.obrezo.app.R

/** Navigation from a dialog (kind 2: the pre-premium-only notification dialog): closing it. */
class NavControllerNavigation(val navController: NavController, val kind: Int) {
    val destinationId: Int get() = R.id.prePremiumOnlyNotificationDialogFragment

    fun close() {
        if (navController.currentDestination?.id == destinationId) navController.popBackStack()
    }
}
