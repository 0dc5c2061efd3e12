package activity

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.billing.flow.NavigationUtils
import app.navigation.ScreenDestination

/** A navigator that follows generated NavDirections (the premium purchase screens). */
interface ActionTask : ScreenDestination {

    fun u(navController: NavController, directions: NavDirections) {
        NavigationUtils.navigateIfCurrent(this, navController, directions.actionId, directions.arguments)
    }
}
