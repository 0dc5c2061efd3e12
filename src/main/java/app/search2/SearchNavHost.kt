/*
 * Serves as the navigation host for the search screen, opening a tapped result in its detail
 * screen through NavigationUtils.navigateIfCurrent and passing the result's key under an argument
 * name that depends on the result type.
 */
package app.search2

import androidx.navigation.NavController as D_2
import activity.BaseNavigationDestination
import androidx.core.os.bundleOf
import app.billing.flow.NavigationUtils
import app.main2.DestinationIdProvider as ContainerIdProvider
import app.search.ChannelResult
import app.search.ListItemData
import app.search.PlaylistResult
import app.search.ShowResult
import com.obrezo.app.R

class SearchNavHost(override val navController: D_2)
  : BaseNavigationDestination(navController), ContainerIdProvider {
  /**
   * SearchBackHandler pops this same id, inclusively, when it leaves the search screen.
   */
  override val destinationId: Int = 2131362966

  /** Opens a result: a channel by its key, a playlist or a show by its slug. */
  fun openResult(item: ListItemData) {
    // Results of any type other than the three listed cause no navigation.
    when (item) {
      is ChannelResult -> NavigationUtils.navigateIfCurrent(this, navController, R.id.action_searchFragment_to_channelDetailFragment, bundleOf("channelKey" to item.key))
      is PlaylistResult -> NavigationUtils.navigateIfCurrent(this, navController, R.id.action_searchFragment_to_playlistDetailFragment, bundleOf("playlistSlug" to item.key))
      is ShowResult -> NavigationUtils.navigateIfCurrent(this, navController, R.id.action_searchFragment_to_radioShowDetailsFragment, bundleOf("showSlug" to item.key))
    }
  }
}
