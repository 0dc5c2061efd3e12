package app.settings.ui

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback5.NetworkQualityRepository

class LoadQualitySettings(
    private val viewModel: SettingsViewModel
) {

    /**
     * Cellular and wifi preferences are combined into one QualitySettings(cellular, wifi), in that
     * order.
     */
    suspend operator fun invoke() {
        val result = Result.combine(
            (viewModel.getPreferredQualitySettingCellularUseCase.target as NetworkQualityRepository).cellularPreference(),
            (viewModel.getPreferredQualitySettingWifiUseCase.target as NetworkQualityRepository).wifiPreference()
        ) { cellular, wifi ->
            QualitySettings(cellular, wifi)
        }
        // A Success updates audioState and a Failure is only logged. Any other result leaves state
        // untouched.
        if (result is Success) {
            viewModel.audioState.value = result.value as QualitySettings
        }
        if (result is Failure) {
            viewModel.logger13.error("Failed to load quality settings.", result.error)
        }
    }
}
