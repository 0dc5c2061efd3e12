/*
 * Saves the user's data preferences through the manager held in deps, reports a Failure to the
 * crash tracker, and hands the same Result back to the caller.
 */
package app.ads.consent

import adrequest.AdsUpdateRequester
import consent.data.DataPreferences
import logging.logError
import app.model.state.Failure
import result.Result
import submission.SubmitDataPreferencesUseCaseDeps

class SubmitDataPreferencesCoroutine(
    private val deps: SubmitDataPreferencesUseCaseDeps,
    private val adsConfig: AdsUpdateRequester,
    private val consentParams: DataPreferences,
) {

    suspend fun execute(): Result {
        val result = deps.dataPreferencesManager.saveDataPreferences(adsConfig, consentParams)
        if (result is Failure) {
            deps.crashlyticsTracker.logError(result.throwable, "SubmitDataPreferencesUseCase")
        }

        // Returned unchanged, so callers still see a Failure after it has been logged.
        return result
    }

}
