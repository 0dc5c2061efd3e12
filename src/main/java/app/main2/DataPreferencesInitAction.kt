/*
 * Launches ads-consent and data-preference setup for one auth context on the use case's own scope
 * and dispatcher. invoke returns at once, and the coroutine's lifetime follows that scope, not the
 * caller's.
 */
package app.main2

import app.ads.consent.InitializeAdsSetupCoroutine
import app.bootstrap.AuthContext
import kotlinx.coroutines.launch

class DataPreferencesInitAction(
    private val viewModel: MainViewModel,
    private val authContext: AuthContext
) {
    fun invoke() {
        val useCase = viewModel.initializeDataPreferencesIfNeededUseCase
        val adsConsentUpdateRequester = viewModel.adsConsentUpdateRequester
        useCase.scope.launch(useCase.dispatcher) {
            InitializeAdsSetupCoroutine(
                useCase,
                adsConsentUpdateRequester,
                authContext,
                viewModel
            ).invoke()
        }
    }
}
