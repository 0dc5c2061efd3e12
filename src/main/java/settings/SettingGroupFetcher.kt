package settings

import app.model.state.Result
import app.playback5.NetworkSettingsGroup

/** Gives a setting group: fetched from the API (MobileSettingsRepository) or cached (CachedSettingGroup). */
interface SettingGroupFetcher {
    suspend fun fetchSettingGroup(): Result<NetworkSettingsGroup>
}
