/*
 * Pairs the selected tab destination id with a navigation controller on the shared base
 * destination.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.main2.DestinationIdProvider

class SelectedTabNavigation(override val navController: NavController) : BaseNavigationDestination(navController), DestinationIdProvider {
    override val destinationId: Int = R.id.selected_tab
}
