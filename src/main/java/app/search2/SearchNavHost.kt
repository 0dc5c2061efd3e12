package app.search2

import androidx.navigation.NavController as D_2
import activity.BaseNavigationDestination
import app.main2.ContainerIdProvider

class SearchNavHost(override val navController: D_2)
  : BaseNavigationDestination(navController), ContainerIdProvider {
  /**
   * Same id that SearchBackHandler passes to navigation.l when closing search.
   */
  override val containerId: Int = 2131362966
}
