/*
 * Saves the picked quality for the screen's network type and then pops the selector if it is still
 * the current destination. The network type value goes through NetworkType.fromValue, and its
 * ordinal chooses the store: 0 saves the quality as Wi-Fi quality and 1 saves it as cellular
 * quality.
 */
package app.settings.ui

import activity.SimpleDestination3
import app.model.state.Failure
import app.playback5.NetworkType
import app.playback5.QualitySetting
import app.billing.flow.NavigationUtils

class NetworkQualityUpdater(private val owner: QualitySettingsSelectorViewModel, private val quality: QualitySetting) {

    suspend fun run() {
        val selectedQuality = owner.networkType
        val manager = owner.qualitySettingsManager
        val type = NetworkType.fromValue(selectedQuality)
        // The branch depends on the declaration order of the NetworkType entries, so reordering
        // those entries changes which setting gets saved.
        val ordinal = type.ordinal
        if (ordinal == 0) {
            manager.saveWifiQuality(quality)
        } else {
            if (ordinal == 1) {
                manager.saveCellularQuality(quality)
            } else {
                val e = IllegalArgumentException("$selectedQuality is not a valid network type")
                Failure(e)
            }
        }
        val destination = owner.navigation as SimpleDestination3
        val navController = destination.navController
        NavigationUtils.popIfCurrent(destination, navController)
    }
}
