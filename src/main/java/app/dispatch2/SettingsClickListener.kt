/*
 * Routes clicks on the settings screen by an action number fixed at construction. Most actions
 * cast fragment.settingsViewModel.navigation to SettingsNavigation on every click and move its
 * NavController, so a navigation of another type throws only when such a button is pressed. Action
 * 11 ends the activity. Actions 12 and 13 and any other number call the view model directly.
 */
package app.dispatch2

import activity.SettingsNavigation
import android.os.Bundle
import android.view.View
import com.obrezo.app.ui.settings.SettingsFragment
import app.billing.flow.NavigationUtils as NavigationLinks
import app.web.WebPageArgs
import com.obrezo.app.R
import contactform.ContactFormFragmentArgs as ContactFormArgs

class SettingsClickListener(
    val fragment: SettingsFragment,
    val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> (fragment.settingsViewModel.navigation as SettingsNavigation).navController.navigateUp()
            1 -> {
                // The log-in and sign-up graph, where signing up starts
                (fragment.settingsViewModel.navigation as SettingsNavigation).navController.navigate(R.id.dialog_login)
            }
            2 -> (fragment.settingsViewModel.navigation as SettingsNavigation).navController.navigate(2131361894, null, null)
            3 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                val navController = navigation.navController
                QualitySettingsSelectorArgs("cellular")
                val bundle = Bundle()
                // The network type travels under the key networkType. Actions 3 and 4 differ only
                // in this string, and both pass the SettingsNavigation, its controller and
                // destination 2131361959 to navigateIfCurrent.
                bundle.putString("networkType", "cellular")
                NavigationLinks.navigateIfCurrent(navigation, navController, 2131361959, bundle)
            }
            4 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                val navController = navigation.navController
                QualitySettingsSelectorArgs("wifi")
                val bundle = Bundle()
                bundle.putString("networkType", "wifi")
                NavigationLinks.navigateIfCurrent(navigation, navController, 2131361959, bundle)
            }
            5 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                // Actions 5 and 10 go through navigateTo with the controller and a destination id,
                // 2131361956 here and 2131361958 for action 10, and pass no arguments.
                navigation.navigateTo(navigation.navController, 2131361956)
            }
            6 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                navigation.navController.navigate(2131361888, ContactFormArgs(navigation.activity.getString(2132017826), false).toBundle(), null)
            }
            7 -> openUrl((fragment.settingsViewModel.navigation as SettingsNavigation).navController, "https://www.streaming-service.example/about")
            8 -> openUrl((fragment.settingsViewModel.navigation as SettingsNavigation).navController, "https://www.streaming-service.example/member/tos")
            9 -> openUrl((fragment.settingsViewModel.navigation as SettingsNavigation).navController, "https://www.streaming-service.example/member/privacy")
            10 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                navigation.navigateTo(navigation.navController, 2131361958)
            }
            11 -> {
                // Closes the task, reporting result code 2 to the caller
                (fragment.settingsViewModel.navigation as SettingsNavigation).let {
                    // setResult comes before finishAndRemoveTask because Android delivers only a
                    // result that was set before the activity finishes.
                    it.activity.setResult(2)
                    it.activity.finishAndRemoveTask()
                }
            }
            // This branch, action 13 and the else branch skip the navigation cast. The else branch
            // catches every unlisted number, including negative ones.
            12 -> { fragment.settingsViewModel.logOut() }
            13 -> { fragment.settingsViewModel.openChannelSettings() }
            else -> { fragment.settingsViewModel.getSupportUrl() }
        }
    }

    /** The page in the app's web view. */
    private fun openUrl(navController: androidx.navigation.NavController, url: String) =
        navController.navigate(R.id.action_global_webPageFragment, WebPageArgs(url, false, true).toBundle())
}
