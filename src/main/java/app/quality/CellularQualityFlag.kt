package app.quality

import storage.SettingsStore

/**
 * Reads the stored "useDisabledCellularQuality" flag.
 *
 * If the field is not found we default to false.
 */
class CellularQualityFlag (
    private val stringKeyValueAdapter: SettingsStore
) {
    /**
     * A missing or null stored value reads as false, meaning not disabled.
     */
    suspend fun isCellularQualityDisabled() : Boolean {
        return stringKeyValueAdapter.getBoolean("useDisabledCellularQuality") ?: false
    }
}
