/*
 * Loads data preferences by running FetchPreferencesLambda through retryWithDefaults at LONG
 * priority, then maps a successful DTO to the DataPreferences model. A failure is logged on the
 * data source's logger and comes back as a new Failure wrapping the same throwable, so callers get
 * either outcome as a Result.
 */
package app.preferences.remote

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.retryWithDefaults
import app.network.RequestPriority
import app.view.parseDateTime2
import consent.data.DataPreferences

internal class LoadPreferencesLambda(
    private val dataSource: RemotePreferencesDataSource,
    private val duration: Long
) {
    suspend operator fun invoke(): Result<DataPreferences> =
        retryWithDefaults(
            priority = RequestPriority.LONG,
            block = FetchPreferencesLambda(dataSource, duration)
        ).let { result ->
            when (result) {
                is Success -> {
                    Success(
                        result.value.run {
                            // consentedAt is parsed with parseDateTime2 only when present, so a
                            // null timestamp stays null; the four flags are copied as they are.
                            DataPreferences(
                                consentedAt = consentedAt?.parseDateTime2(),
                                newsletters = newsletters,
                                marketingAndPromotions = marketingAndPromotions,
                                personalizeAds = personalizeAds,
                                gdprApplies = gdprApplies
                            )
                        }
                    )
                }
                is Failure -> {
                    val throwable = result.throwable
                    dataSource.logger.error("Error while loading data preferences", throwable)
                    Failure(throwable)
                }
            }
        }
}
