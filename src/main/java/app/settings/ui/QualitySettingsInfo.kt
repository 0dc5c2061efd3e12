/*
 * Holds the currently selected quality together with the list of qualities offered to choose from.
 */
package app.settings.ui

import app.playback5.QualitySetting

data class QualitySettingsInfo(val selectedQuality: QualitySetting, val availableQualitySetting: List<QualitySetting>) {
    /**
     * Equality is by value: both the selected setting and the list must match, with the list
     * compared element by element in order. hashCode combines the same two values using the 31
     * multiplier.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is QualitySettingsInfo)
            return false
        if (selectedQuality != other.selectedQuality)
            return false
        if (availableQualitySetting != other.availableQualitySetting)
            return false
        return true
    }
    override fun hashCode(): Int {
        var result = selectedQuality.hashCode()
        result = 31 * result + availableQualitySetting.hashCode()
        return result
    }
}
