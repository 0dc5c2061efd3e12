/*
 * Pairs the search tab destination id with a navigation controller on the shared base destination.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.main2.DestinationIdProvider

class SearchNavigation(override val navController: NavController) : BaseNavigationDestination(navController), DestinationIdProvider {

    override val destinationId: Int = R.id.search_tab
}
