/*
 * Runs one of five privacy-screen actions, chosen by mode each time invoke is called. Two actions
 * open in-app web pages through a navigation controller, two open pages in an external browser
 * from the host activity, and one triggers a forced consent update. Every action reads its
 * dependencies from the fragment's view models at call time, so those view models must be
 * reachable when the handler runs.
 */
package app.dispatch2

import activity.NavControllerHolder
import app.adapters.AnalyticsModule
import com.obrezo.app.ui.settings.PrivacySettingsFragment
import consent.DataPreferencesDialogController
import app.tasks.HostActivity
import kotlinx.coroutines.launch
import app.billing.flow.NavigationUtils
import app.settings.ui.PrivacySettingsViewModel

class PrivacySettingsActionHandler(
    private val fragment: PrivacySettingsFragment,
    private val mode: Int
) : () -> Unit {

    private fun onA() {
        val privacySettingsViewModel = fragment.privacySettingsViewModel
        val links = privacySettingsViewModel.buildRecord()
        // The record's navControllerHolder must be a NavControllerHolder, or the cast throws
        // before any navigation happens. The final true is passed through to navigateToWebView.
        NavigationUtils.navigateToWebView((links.navControllerHolder as NavControllerHolder).navController, "https://www.streaming.example/member/privacy", true)
    }

    private fun onB() {
        val privacySettingsViewModel = fragment.privacySettingsViewModel
        val links = privacySettingsViewModel.buildRecord()
        NavigationUtils.navigateToWebView((links.navControllerHolder as NavControllerHolder).navController, "https://www.streaming.example/member/tos", true)
    }

    private fun onC() {
        val links = fragment.privacySettingsViewModel.buildRecord()
        // If the record's activity is not a HostActivity, a ClassCastException stops the action
        // before the browser is opened.
        val hostActivityB = links.activity as HostActivity
        // Fails early when the analytics module is missing
        (links.analyticsModule as AnalyticsModule).javaClass
        NavigationUtils.openInExternalBrowser(hostActivityB, "https://www.google.com/intl/en/privacy.html")
    }

    private fun onD() {
        val links = fragment.privacySettingsViewModel.buildRecord()
        val hostActivityB = links.activity as HostActivity
        // Fails early when the analytics module is missing
        (links.analyticsModule as AnalyticsModule).javaClass
        NavigationUtils.openInExternalBrowser(hostActivityB, "https://admob.google.com/home/bidding/bidding-partners/")
    }

    private fun onE() {
        val viewModel = fragment.consentViewModel.value as PrivacySettingsViewModel
        // A null authContext skips the whole block, so no update is launched and nothing else
        // changes.
        val authContext = viewModel.authContext()
        authContext?.let { adsContext ->
            val useCase = viewModel.forceUpdatePersonalizedDataConsentUseCase
            val adsConsentUpdateRequester = viewModel.adsConsentUpdateRequester
            // getNavigation must return a DataPreferencesDialogController, or this cast throws
            // before the coroutine starts.
            val dataPreferencesDialogController = viewModel.getNavigation() as DataPreferencesDialogController
            // Runs the consent update on the use case's own scope and dispatcher
            useCase.scope.launch(useCase.dispatcher) {
                useCase.execute(adsContext, adsConsentUpdateRequester, dataPreferencesDialogController)
            }
        }
    }

    override fun invoke() {
        // Any mode other than 0 to 3, including negative values, falls through to onB.
        when (mode) {
            0 -> onA()
            1 -> onE()
            2 -> onC()
            3 -> onD()
            else -> onB()
        }
    }
}
