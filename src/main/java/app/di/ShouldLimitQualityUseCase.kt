/*
 * Decides whether playback may go ahead on the current network: it returns false only when data
 * saver is on and the connection class is cellular, and true in every other case.
 */
package app.di

import app.model.state.ObservableState
import app.network.ConnectionClass
import app.settings.PreferredQualitySettingsRepository

class ShouldLimitQualityUseCase(
    private val preferredQualitySettingsRepository: PreferredQualitySettingsRepository,
    private val connectionClassStream: ObservableState<ConnectionClass>,
) {

    suspend fun shouldPlayForNetworkType(): Boolean {
        val connectionClass = connectionClassStream.getValue()
        val restrictedQuality = preferredQualitySettingsRepository.dataSaverEnabled.get()

        return !(restrictedQuality && connectionClass == ConnectionClass.CELLULAR)
    }
}
