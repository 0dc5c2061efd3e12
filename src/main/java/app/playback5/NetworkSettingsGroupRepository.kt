package app.playback5

import app.model.state.Success
import settings.SettingGroupFetcher

/**
 * Reads the parallel-streaming settings from the mobile setting group. While the group cannot be
 * loaded the check stays on, with the server's usual interval and tries.
 */
class NetworkSettingsGroupRepository(private val settingGroupFetcher: SettingGroupFetcher) {
    private suspend fun setting(key: String): String? =
        (settingGroupFetcher.fetchSettingGroup() as? Success)?.value?.settings?.find { it.key == key }?.value

    suspend fun isParallelStreamingCheckEnabled(): Boolean =
        setting("parallel_streaming_check_enabled")?.toBoolean() ?: true

    suspend fun getCheckInIntervalSeconds(): Int = setting("parallel_streaming_check_in_interval")?.toIntOrNull() ?: 60

    suspend fun getCheckInMaxTries(): Int = setting("parallel_streaming_check_in_max_tries")?.toIntOrNull() ?: 3
}
