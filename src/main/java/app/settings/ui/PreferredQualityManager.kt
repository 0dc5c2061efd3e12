/*
 * Reads and saves the member's preferred stream quality for the "wifi" or "cellular" connection
 * class. Both paths first take the member id from the current user context and fail without one.
 * Reading merges the member's saved quality ids with the qualities offered for that connection,
 * and saving hands the chosen quality's id to NativeMobileSettingLoader.
 */
package app.settings.ui

import app.bootstrap.UserContextManager
import app.bootstrap.toMember
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import mapping.toQualitySetting
import app.playback5.QualitySetting
import app.quality.NativeMobileSettingLoader
import app.quality.SettingsApiHolder

/** Saves the member's preferred quality for a connection: POST members/{id}/preferred_quality. */
class PreferredQualityManager(private val holder: SettingsApiHolder, private val userContextManager: UserContextManager) {
    private suspend fun save(quality: QualitySetting, connectionClass: String): Result<Unit> {
        val memberId = userContextManager.userContextState.value?.toMember()?.id
            ?: return Failure(IllegalStateException("No member id available"))
        return NativeMobileSettingLoader(holder, memberId, quality.id, connectionClass).load()
    }

    /** The member's saved quality for the connection, else the connection's default one. */
    private suspend fun preference(connectionClass: String): Result<QualitySetting> {
        val memberId = userContextManager.userContextState.value?.toMember()?.id
            ?: return Failure(IllegalStateException("No member id available"))
        val api = holder.apiService
        // Only the native_mobile entry for this connection counts. A failed request ends the
        // lookup with that failure, while a missing entry leaves saved null.
        val saved = when (val preferred = api.getPreferredQualities(memberId)) {
            is Success -> preferred.value.firstOrNull { it.connectionClass == connectionClass && it.clientDeviceCategory == "native_mobile" }?.qualityId
            is Failure -> return preferred
        }
        val offered = when (val qualities = api.getQualitiesForConnection(connectionClass)) {
            is Success -> qualities.value.map { it.toQualitySetting() }
            is Failure -> return qualities
        }
        // Fallback order: the saved id among the offered qualities, then the one flagged default,
        // then the first offered. For example, a saved id that is no longer offered gives the
        // default, and an empty list ends in Failure.
        val quality = offered.firstOrNull { it.id == saved } ?: offered.firstOrNull { it.default == true } ?: offered.firstOrNull()
        return if (quality != null) Success(quality) else Failure(IllegalStateException("No quality for $connectionClass"))
    }

    suspend fun cellularPreference() = preference("cellular")

    suspend fun wifiPreference() = preference("wifi")

    suspend fun saveWifiQuality(quality: QualitySetting) = save(quality, "wifi")

    suspend fun saveCellularQuality(quality: QualitySetting) = save(quality, "cellular")
}
