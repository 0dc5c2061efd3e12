package app.dispatch2

import activity.SettingsNavigation
import android.os.Bundle
import android.view.View
import com.obrezo.app.ui.settings.SettingsFragment
import contactform.ContactFormArgs
import navgraph.DestinationGraph
import navhelpers.NavControllerActions
import navlinks.NavigationLinks

/**
 * One listener class serves every settings button. The action value picks the branch, and any
 * value above 13 falls through to the support-URL request.
 */
class SettingsClickListener(
    val fragment: SettingsFragment,
    val action: Int) : View.OnClickListener {

    /**
     * Every branch casts the view model's navigation to SettingsNavigation. If it is any other
     * type, the click throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> NavControllerActions.navigate((fragment.settingsViewModel.navigation as SettingsNavigation).navController)
            1 -> {
                val navController = (fragment.settingsViewModel.navigation as SettingsNavigation).navController
                // Drops one node from the nested graph, then navigates to that graph
                val graph = navController.backStack.requireGraph().findNode(2131362804) as? DestinationGraph
                // If the node is missing or is not a DestinationGraph, the click does nothing and
                // no navigation happens.
                if (graph != null) {
                    graph.nodes.remove(2131362585)
                    navController.navigate(2131362804, null, null)
                }
            }
            2 -> (fragment.settingsViewModel.navigation as SettingsNavigation).navController.navigate(2131361894, null, null)
            3 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                val navController = navigation.navController
                NetworkTypeArgs("cellular")
                val bundle = Bundle()
                // "networkType" is the only argument the destination gets. Actions 3 and 4 differ
                // only in "cellular" versus "wifi".
                bundle.putString("networkType", "cellular")
                NavigationLinks.navigateWithArgs(navigation, navController, 2131361959, bundle)
            }
            4 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                val navController = navigation.navController
                NetworkTypeArgs("wifi")
                val bundle = Bundle()
                bundle.putString("networkType", "wifi")
                NavigationLinks.navigateWithArgs(navigation, navController, 2131361959, bundle)
            }
            5 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                navigation.navigateTo(navigation.navController, 2131361956)
            }
            6 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                navigation.navController.navigate(2131361888, ContactFormArgs(navigation.activity.getString(2132017826), false).toBundle(), null)
            }
            7 -> NavigationLinks.openUrl((fragment.settingsViewModel.navigation as SettingsNavigation).navController, "https://www.streaming-service.example/about", true)
            // The terms and privacy pages open through the parent navigation's controller, while
            // action 7 uses this fragment's own controller.
            8 -> NavigationLinks.openUrl((fragment.settingsViewModel.navigation as SettingsNavigation).parentNavigation.navController, "https://www.streaming-service.example/member/tos", true)
            9 -> NavigationLinks.openUrl((fragment.settingsViewModel.navigation as SettingsNavigation).parentNavigation.navController, "https://www.streaming-service.example/member/privacy", true)
            10 -> {
                val navigation = fragment.settingsViewModel.navigation as SettingsNavigation
                navigation.navigateTo(navigation.navController, 2131361958)
            }
            11 -> {
                // Closes the task, reporting result code 2 to the caller
                (fragment.settingsViewModel.navigation as SettingsNavigation).let {
                    // The result is set before finishing, so the code is in place when the
                    // activity goes away.
                    it.activity.setResult(2)
                    it.activity.finishAndRemoveTask()
                }
            }
            12 -> { fragment.settingsViewModel.logOut() }
            13 -> { fragment.settingsViewModel.openChannelSettings() }
            else -> { fragment.settingsViewModel.getSupportUrl() }
        }
    }
}
