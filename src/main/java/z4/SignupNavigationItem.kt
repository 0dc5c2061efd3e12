package z4

import A2.BaseNavigation
import S2.NavigationController
import app.main2.Refreshable

class SignupNavigationItem(
  val navController: NavigationController,
) : BaseNavigation(navController), Refreshable {

  /**
   * Fixed destination resource ID; every instance reports the same value.
   */
  override val destinationId: Int = 2131363019
}
