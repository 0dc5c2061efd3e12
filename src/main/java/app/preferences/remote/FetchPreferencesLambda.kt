/*
 * A suspend function object that fetches data preferences from the data source's API service,
 * keyed by `duration`, and returns that Result unchanged.
 */
package app.preferences.remote

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.DataPreferencesDto

internal class FetchPreferencesLambda(
    private val dataSource: RemotePreferencesDataSource,
    private val duration: Long
) : suspend () -> Result<DataPreferencesDto> {
    override suspend fun invoke(): Result<DataPreferencesDto> =
        dataSource.apiService.getDataPreferences(duration)
}
