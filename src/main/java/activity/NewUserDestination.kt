/*
 * A destination that navigates onward, with the newUser flag set to false, once its session
 * listener callback reports authentication.
 */
package activity

import android.os.Bundle
import androidx.navigation.NavController as NavBackStackEntry
import app.bootstrap.AuthContext
import consent.data.SessionListener

class NewUserDestination(
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), SessionListener {

    override val destinationId: Int = 2131362908

    /**
     * Each call builds a fresh Bundle, so repeated authentication callbacks each trigger their own
     * navigation.
     */
    override fun onAuthenticated(authContext: AuthContext) {
        val args = Bundle().apply {
            putBoolean("newUser", false)
        }
        navController.navigate(2131362905, args, null)
    }
}
