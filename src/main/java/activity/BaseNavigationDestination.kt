/*
 * Common base that joins a controller-backed navigation destination with the destination-id
 * provider contract.
 */
package activity

import androidx.navigation.NavController
import app.main2.DestinationIdProvider
import app.tasks.NavigationDestination

abstract class BaseNavigationDestination(navController: NavController) : NavigationDestination(navController), DestinationIdProvider
