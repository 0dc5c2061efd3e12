package app.tasks

import androidx.navigation.NavController
import app.billing.flow.NavigationUtils

/** Navigator base of the sign-in screens; t navigates by an action id without arguments. */
abstract class BaseTaskDestination(navController: NavController) : NavigationDestination(navController), TaskNavigation {

    fun t(navController: NavController, destId: Int) {
        NavigationUtils.navigateIfCurrent(this, navController, destId, null)
    }

    /** Leaves the sign-in flow (the dialog_login graph) for the screen that opened it. */
    override fun clearBackStack() {
        if (!navController.popBackStack(com.obrezo.app.R.id.dialog_login, true)) navController.popBackStack()
    }
}
