package routing

import androidx.navigation.NavController
import app.billing.flow.NavigationUtils
import com.obrezo.app.R

/** Where the tour leads: the terms and privacy pages in the app's web view, and the log-in screens. */
class TourNavigation(val navController: NavController) {
    fun openTermsOfService() = NavigationUtils.navigateToWebView(navController, "https://www.streaming.example/member/tos", true)

    fun openPrivacyPolicy() = NavigationUtils.navigateToWebView(navController, "https://www.streaming.example/member/privacy", true)

    fun navigateToLogInController() = navController.navigate(R.id.dialog_login)
}
