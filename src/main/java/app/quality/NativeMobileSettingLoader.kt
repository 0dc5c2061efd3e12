/*
 * Sends one preferred quality for a channel and connection class, always passing the fixed string
 * "native_mobile" last.
 */
package app.quality

class NativeMobileSettingLoader internal constructor(private val holder: SettingsApiHolder, private val channelId: Long, private val qualityId: Long, private val connectionClass: String) {
    suspend fun load() = holder.apiService.setPreferredQuality(
            channelId,
            qualityId,
            connectionClass,
            "native_mobile"
    )
}
