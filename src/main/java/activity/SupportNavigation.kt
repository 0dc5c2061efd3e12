package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.main2.Refreshable
import app.tasks.NavigationDestination

/**
 * Support tab destination, also exposed to callers as Refreshable.
 */
class SupportNavigation(override val navController: NavController) : NavigationDestination(navController), Refreshable {

    override val destinationId: Int = R.id.support_tab
}
