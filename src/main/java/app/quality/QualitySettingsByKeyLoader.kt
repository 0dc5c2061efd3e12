/*
 * Requests the quality settings for one connection key and maps every returned item with
 * toQualitySetting into a Success. A failed request becomes the Result that wrapError builds from
 * its throwable.
 */
package app.quality

import app.billing.flow.wrapError
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback5.QualitySetting
import mapping.toQualitySetting

class QualitySettingsByKeyLoader(private val holder: SettingsApiHolder, private val key: String) {
    suspend fun load(): Result<List<QualitySetting>> {
        return when (val response = holder.apiService.getQualitiesForConnection(key)) {
            is Success -> Success(response.value.map { it.toQualitySetting() })
            is Failure -> {
                val exception = response.throwable
                wrapError(exception, "exception", exception)
            }
        }
    }
}
