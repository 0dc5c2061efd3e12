/*
 * Pairs the help destination id with a navigation controller, exposed as a refreshable navigation
 * destination.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.main2.Refreshable
import app.tasks.NavigationDestination

class HelpNavigation(override val navController: NavController) : NavigationDestination(navController), Refreshable {

    override val destinationId: Int = R.id.help
}
