/*
 * Navigation destination wrapper around a NavController that reports a fixed destination ID and is
 * Refreshable.
 */
package z4

import app.tasks.BaseTaskDestination as BaseNavigation
import androidx.navigation.NavController as NavigationController
import app.main2.Refreshable

class SignupNavigationItem(
  override val navController: NavigationController,
) : BaseNavigation(navController), Refreshable {

  override val destinationId: Int = 2131363019
}
