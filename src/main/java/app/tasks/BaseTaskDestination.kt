package app.tasks

import androidx.navigation.NavController
import app.billing.flow.NavigationUtils

/** Navigator base of the sign-in screens; t navigates by an action id without arguments. */
abstract class BaseTaskDestination(navController: NavController) : NavigationDestination(navController) {

    fun t(navController: NavController, destId: Int) {
        NavigationUtils.navigateIfCurrent(this, navController, destId, null)
    }
}
