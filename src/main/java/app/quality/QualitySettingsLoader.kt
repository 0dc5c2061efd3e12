/*
 * Requests the full quality list with no key and maps every item through toQualitySetting into a
 * Success. A failed call's throwable goes to wrapError, which builds the returned Result.
 */
package app.quality

import app.billing.flow.wrapError
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback5.QualitySetting
import mapping.toQualitySetting

class QualitySettingsLoader internal constructor(private val holder: SettingsApiHolder) {
    suspend fun load(): Result<List<QualitySetting>> {
        return when (val response = holder.apiService.getQualities()) {
            is Success -> Success(response.value.map { it.toQualitySetting() })
            is Failure -> {
                val exception = response.throwable
                wrapError(exception, "exception", exception)
            }
        }
    }
}
