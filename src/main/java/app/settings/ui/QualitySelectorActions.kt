/*
 * Loads the quality options for the view model's network type and applies a chosen quality. Each
 * step runs in a coroutine of the view model's scope, so it stops when the view model is cleared.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.model.state.Success
import app.playback5.QualitySetting
import app.quality.QualitySettingsByKeyLoader
import kotlinx.coroutines.launch

/** The quality selector's work in its view model's scope. */
object QualitySelectorActions {
    @JvmStatic
    fun load(viewModel: QualitySettingsSelectorViewModel) {
        viewModel.viewModelScope.launch {
            val result = QualitySettingsByKeyLoader(viewModel.settingsApiHolder, viewModel.networkType).load()
            // A failed load leaves qualityOptions unchanged and reports nothing.
            if (result is Success) viewModel.qualityOptions.value = result.value
        }
    }

    @JvmStatic
    fun select(viewModel: QualitySettingsSelectorViewModel, quality: QualitySetting) {
        viewModel.viewModelScope.launch { NetworkQualityUpdater(viewModel, quality).run() }
    }
}
