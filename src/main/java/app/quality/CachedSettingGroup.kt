/*
 * Serves a settings group that callers store in the mutable settingGroup field. Fetching returns
 * it as Success, or returns a Failure while the field is still null.
 */
package app.quality

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback5.NetworkSettingsGroup
import settings.SettingGroupFetcher
import org.joda.time.DateTime

class CachedSettingGroup: SettingGroupFetcher {
    var settingGroup: NetworkSettingsGroup? = null
    var lastUpdated: DateTime? = null
    override suspend fun fetchSettingGroup(): Result<NetworkSettingsGroup> {
        settingGroup?.let {
            return Success(it)
        } ?: run {
            return Failure(IllegalStateException("Network settings group is not yet ste"))
        }
    }
}
