/*
 * Pairs the preferences destination id with a navigation controller as a refreshable destination,
 * and also builds a NavControllerHolder around it.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.main2.Refreshable
import app.tasks.NavigationDestination

class PreferencesNavigation(override val navController: NavController) : NavigationDestination(navController), Refreshable {

    private val helper = NavControllerHolder(navController, 1)

    override val destinationId: Int = R.id.preferences
}
