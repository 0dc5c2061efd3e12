/*
 * Runs SubmitPreferencesLambda through retryWithDefaults and returns its Result unchanged, logging
 * the throwable when the final result is a Failure.
 */
package app.preferences.remote

import app.model.state.Failure
import app.model.state.Result
import app.parcel.retryWithDefaults
import consent.data.DataPreferences

internal class SubmitPreferencesLoggingLambda(
    private val dataSource: RemotePreferencesDataSource,
    private val duration: Long,
    private val preferences: DataPreferences
) {
    suspend operator fun invoke(): Result<Unit> =
        retryWithDefaults(
            block = SubmitPreferencesLambda(dataSource, duration, preferences)
        ).also { result ->
            if (result is Failure) {
                dataSource.logger.error("Error while submitting data preferences", result.throwable)
            }
        }
}
