/*
 * Fetches the preferred qualities of one group and maps each entry to a PreferredQualitySetting.
 * The device category id and connection class text are resolved through DeviceCategory and
 * ConnectionClass. A failed call is turned into the returned Result by NavigationUtils.wrapError.
 */
package app.quality

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback5.ConnectionClass
import app.playback5.DeviceCategory
import app.playback5.PreferredQualitySetting
import app.billing.flow.NavigationUtils

class PreferredQualitiesLoader internal constructor(private val holder: ApiServiceWrapper, private val groupId: Long) {
    suspend fun load(): Result<List<PreferredQualitySetting>> {
        return when(val response = holder.apiService.getPreferredQualities(groupId)) {
            is Success -> Success(response.value.map {
                // Each entry keeps its qualityId. A null device category id, or an id that matches
                // no DeviceCategory, leaves the category null.
                PreferredQualitySetting(
                        it.qualityId,
                        // Look up the device category whose id matches, if one is given
                        it.clientDeviceCategoryId?.let { id ->
                            DeviceCategory.values().firstOrNull { category -> category.id == id }
                        },
                        ConnectionClass.getConnectionClass(it.connectionClass)
                )
            })
            is Failure -> {
                val exception = response.throwable
                NavigationUtils.wrapError(exception, "exception", exception)
            }
        }
    }
}
