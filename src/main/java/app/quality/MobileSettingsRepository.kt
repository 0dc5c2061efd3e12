/*
 * Requests the setting groups for "mobile" through retryWithDefaults and turns the group keyed
 * "mobile" into a NetworkSettingsGroup of key and value NetworkSettings. If no group has that key,
 * the result is a Failure; if the call fails, wrapError builds the result.
 */
package app.quality

import app.api2.ObreZoApi
import app.billing.flow.wrapError
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback5.NetworkSettings
import app.playback5.NetworkSettingsGroup
import app.parcel.retryWithDefaults as retryIO
import settings.SettingGroupFetcher

class MobileSettingsRepository(
        private val apiService: ObreZoApi
) : SettingGroupFetcher {
    override suspend fun fetchSettingGroup(): Result<NetworkSettingsGroup> {
        val response = retryIO {
            apiService.getSettingGroups("mobile")
        }
        return when (response) {
            is Success -> {
                //Parse network setting group based on network setting group key
                response.value.find { it.key == "mobile" }?.let {
                    // Only the first group whose key equals "mobile" is used. Its settings are
                    // copied into a new ArrayList, one NetworkSettings per setting.
                    Success(NetworkSettingsGroup(
                            it.key,
                            it.name,
                            ArrayList(it.settings.map { networkSettingDto ->
                                NetworkSettings(networkSettingDto.key, networkSettingDto.value)
                            })
                    ))
                } ?: Failure(IllegalStateException("No mobile setting group loaded"))
            }
            is Failure -> {
                // The failed call's throwable is handed to wrapError, whose result is returned as
                // this method's Result.
                val exception = response.throwable
                wrapError(exception, "exception", exception)
            }
        }
    }
}
