/*
 * Loads the cellular and then the Wi-Fi preferred quality from the view model's quality manager,
 * and publishes them together as one QualitySettings value in audioState.
 */
package app.settings.ui

import app.model.state.Failure
import app.model.state.Success

class LoadQualitySettings(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        val cellular = viewModel.preferredQualityManager.cellularPreference()
        val wifi = viewModel.preferredQualityManager.wifiPreference()
        // Both must load to update audioState; a Failure is only logged.
        if (cellular is Success && wifi is Success) {
            viewModel.audioState.value = QualitySettings(cellular.value, wifi.value)
        } else {
            // When both loads fail, only the cellular throwable reaches the log.
            viewModel.logger13.error("Failed to load quality settings.", ((cellular as? Failure) ?: (wifi as Failure)).throwable)
        }
    }
}
