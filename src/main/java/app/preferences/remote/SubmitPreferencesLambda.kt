/*
 * A suspend function object that converts DataPreferences into a DataPreferencesDto, wraps it in
 * DataPreferencesWrapperDto, and sends it through updateDataPreferences with `duration` as the
 * member id. The API's Result is returned untouched, and retrying and logging happen in
 * SubmitPreferencesLoggingLambda.
 */
package app.preferences.remote

import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesDto
import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesWrapperDto
import consent.data.DataPreferences
import org.joda.time.format.ISODateTimeFormat
import app.model.state.Result

internal class SubmitPreferencesLambda(
    private val dataSource: RemotePreferencesDataSource,
    private val duration: Long,
    private val preferences: DataPreferences
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> =
        dataSource.apiService.updateDataPreferences(
            memberId = duration,
            dataPreferences = DataPreferencesWrapperDto(
                dataPreference = preferences.run {
                    DataPreferencesDto(
                        consentedAt = consentedAt?.let { ISODateTimeFormat.dateTimeNoMillis().print(it) },
                        newsletters = newsletters,
                        marketingAndPromotions = marketingAndPromotions,
                        personalizeAds = personalizeAds,
                        gdprApplies = gdprApplies
                    )
                }
            )
        )
}
