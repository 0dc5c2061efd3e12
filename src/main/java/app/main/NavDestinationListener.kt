/*
 * Reacts to each navigation destination change in three steps. It settles any deep link the
 * activity still holds, syncs the selected main tab and drawer items with the new destination, and
 * hides the soft keyboard. A pending intent is cleared once its URL resolves against the
 * destination. If it does not resolve, the intent goes back to the activity's handleDeepLink and
 * the later steps are skipped for this change.
 */
package app.main

import Q3.x_2
import androidx.navigation.NavController as D_2
import androidx.navigation.NavDestination as z_2
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.destinations.MainDestination
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import ui.navigation.NavigationAdapter

class NavDestinationListener(val activity: MainActivity) {
  fun onDestinationChanged(controller: D_2, destination: z_2) {
    activity.logger.info("onDestinationChanged: $destination")
    activity.pendingIntent?.let { intent ->
      val url = intent.data
      // An intent without a data URL is simply dropped.
      when(url){
        null -> activity.pendingIntent = null
        else -> when(destination.f(x_2(url, null, null))) {
          null -> {
            activity.logger.info("Failed to navigate to provided deeplink $url, trying harder.")
            // The field is cleared before the retry so this listener does not pick up the same
            // intent again on a later change, and the return skips the tab and keyboard steps
            // below.
            val tmp = activity.pendingIntent
            activity.pendingIntent = null
            activity.handleDeepLink(tmp)
            return
          }
          else -> {
            activity.logger.info("Navigated successfully to deeplink $url; nothing to do.")
            activity.pendingIntent = null
          }
        }
      }
    }

    // Detail screens map to their list's tab, so showDetailFragment gives SHOWS just as
    // podcastFragment and showsFragment do. An unlisted id gives null and leaves the current tab
    // and drawer items unchanged.
    val mainNav = when(destination.b.a){
      R.id.videosFragment -> MainDestination.CHANNELS
      R.id.playlistsFragment -> MainDestination.PLAYLISTS
      R.id.podcastFragment -> MainDestination.SHOWS
      R.id.showsFragment -> MainDestination.SHOWS
      R.id.buyFragment -> MainDestination.PREMIUM
      R.id.accountFragment -> MainDestination.MY_ACCOUNT
      R.id.settingsFragment -> MainDestination.SETTINGS
      R.id.historyFragment -> MainDestination.LIKES
      R.id.videoDetailFragment -> MainDestination.CHANNELS
      R.id.playlistDetailFragment -> MainDestination.PLAYLISTS
      R.id.showDetailFragment -> MainDestination.SHOWS
      else -> null
    }
    mainNav?.let {
      activity.viewModel.selectedTab = mainNav
      activity.navDrawerController?.also {
        (it.adapter as NavigationAdapter?)?.items = it.itemsFor(mainNav)
      }
      activity.logger.info("Changing main nav destination to: $mainNav")
    }
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
      (activity.currentFocus ?: View(activity)).windowToken, 0
    )
  }
}
