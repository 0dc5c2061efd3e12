package app.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel as Y_2
import app.util.CeaUtil
import com.obrezo.app.R
import app.flags.AppFlagsRepository as EpisodeInPlayerCheck
import androidx.navigation.NavGraph as NavLink
import androidx.navigation.NavOptions
import activity.RegistrationPromptDialogNavigation
import androidx.navigation.NavController as Navigator
import app.main2.AppStore
import app.registration2.RegistrationPromptManager

/** Marks the registration prompt shown at its manager. */
class MarkRegistrationPromptShownUseCase(val registrationPromptManager: RegistrationPromptManager)

class LoginDialogController : Y_2() {
    lateinit var navigator: Navigator
    lateinit var settingsStore: EpisodeInPlayerCheck
    var navHost: RegistrationPromptDialogNavigation? = null
    lateinit var markRegistrationPromptShownUseCase: MarkRegistrationPromptShownUseCase
    var appStore: AppStore = AppStore.GOOGLE_PLAY

    fun navigateToLogInController() = applyLoginOption(true)

    /** The guest registers their account: the sign-in graph opened at the postponed registration, with its log-in option. */
    fun navigateToRegistrationController() {
        val navController = navHost?.navController ?: return
        val graph = navController.graph.findNode(R.id.dialog_login) as? NavLink ?: return
        // Opened at the postponed registration; the graph starts at the log-in screen again for its other callers.
        graph.setStartDestination(R.id.signupPromptFragment)
        navController.navigate(R.id.dialog_login, Bundle().apply { putBoolean("hasLoginOption", true) })
        graph.setStartDestination(R.id.loginFragment)
    }

    /** The store page of the maker's other apps (the prompt's benefits), as RegistrationPromptAction kind 1 opens it. */
    fun toBenefits() {
        val navController = navHost?.navController ?: return
        // The Amazon link goes to the web view at once; the Play page falls back to it without a browser.
        if (appStore == AppStore.AMAZON) return app.billing.flow.NavigationUtils.navigateToWebView(navController, "amzn://apps/android?p=com.example.sky", false)
        val url = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
        try {
            navController.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (ex: android.content.ActivityNotFoundException) {
            app.billing.flow.NavigationUtils.navigateToWebView(navController, url, false)
        }
    }

    fun applyLoginOption(hasLoginOption: Boolean) {
        if (hasLoginOption) {
            // Reopen the login dialog graph starting at the login screen
            val navHost = navHost
            // When navHost is null or the destination is not a NavLink, nothing happens.
            if (navHost != null) {
                val navController = navHost.navController
                val languageLoginDestination =
                    navController.graph.findNode(R.id.dialog_login) as? NavLink
                if (languageLoginDestination != null) {
                    // The login screen is made the graph's start destination before navigating, so
                    // the reopened dialog opens on it.
                    languageLoginDestination.setStartDestination(R.id.loginFragment)
                    val args = Bundle()
                    args.putBoolean("hasLoginOption", false)
                    navController.navigate(
                        R.id.dialog_login,
                        args,
                        NavOptions.Builder().setPopUpTo(2131362752, true).build(),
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
