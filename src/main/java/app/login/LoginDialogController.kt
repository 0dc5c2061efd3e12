package app.login

import android.os.Bundle
import androidx.lifecycle.Y_2
import captions.CeaUtil
import com.obrezo.app.R
import episodes.EpisodeInPlayerCheck
import app.args.NavLink
import navigation.NavigationOptions
import activity.RegistrationPromptDialogNavigation
import routing.Navigator

class LoginDialogController : Y_2() {
    lateinit var navigator: Navigator
    lateinit var settingsStore: EpisodeInPlayerCheck
    var navHost: RegistrationPromptDialogNavigation? = null

    fun applyLoginOption(hasLoginOption: Boolean) {
        if (hasLoginOption) {
            // Reopen the login dialog graph starting at the login screen
            val navHost = navHost
            // When navHost is null or the destination is not a NavLink, nothing happens.
            if (navHost != null) {
                val navController = navHost.navController
                val languageLoginDestination =
                    navController.state.requireGraph().findDestination(R.id.dialog_login) as? NavLink
                if (languageLoginDestination != null) {
                    // The login screen is made the graph's start destination before navigating, so
                    // the reopened dialog opens on it.
                    languageLoginDestination.nodes.setStartDestinationId(R.id.loginFragment)
                    val args = Bundle()
                    args.putBoolean("hasLoginOption", false)
                    navController.navigate(
                        R.id.dialog_login,
                        args,
                        NavigationOptions(false, false, 2131362752, true, false, -1, -1, -1, -1),
                    )
                    return
                }
            }
        } else {
            // Without a login option, the dialog is navigated back instead of reopened.
            val navHost = navHost
            if (navHost != null) {
                val navController = navHost.navController
                CeaUtil.navigateBack(navController)
            }
        }
    }
}
