/*
 * Initializes ads consent at startup: it gives the consent update requester to the data
 * preferences manager, runs initializeConsent with the ads requester and parameter collector, and
 * logs a Failure instead of raising it.
 */
package app.ads.consent

import app.bootstrap.AuthContext as AdsUpdateRequester
import app.consent.AdsConsentUpdater as AdsConsentUpdateRequester
import consent.data.SessionListener as AdsConsentParamsCollector
import consent.data.DataPreferencesManager
import logging.logError
import app.model.state.Failure
import startup.InitializeAdsSetupDeps

class InitializeAdsSetupCoroutine(
    private val deps: InitializeAdsSetupDeps,
    private val consentConfig: AdsConsentUpdateRequester,
    private val adsConfig: AdsUpdateRequester,
    private val consentParams: AdsConsentParamsCollector
) {

    suspend operator fun invoke() {
        // The as cast throws ClassCastException when deps supplies a different implementation of
        // the manager.
        val dataPreferencesManager = deps.dataPreferencesManager as DataPreferencesManager
        dataPreferencesManager.adsConsentUpdateRequester = consentConfig
        val result = dataPreferencesManager.initializeConsent(adsConfig, consentParams)

        // Callers get Unit either way, so a failure shows up only in the crash tracker and the
        // debug log.
        if (result is Failure) {
            deps.crashlyticsTracker.logError(result.throwable, "InitializePersonalizedAdsSetupUseCase")
            deps.logger.debug("Failed to initialize ads consent: ${result.throwable}")
        }
    }
}
