/*
 * Keeps the external media control mode as one stored flag: load reads it into modeState in a
 * coroutine, while save sets modeState at once and then writes the flag in the view model's scope.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import player.ExternalMediaControlMode

/** The stored external media control mode: read into modeState, and written on a choice. */
object ExternalMediaPreferencesActions {
    const val KEY = "useLegacyExternalMediaControl"

    @JvmStatic
    fun load(viewModel: ExternalMediaPreferencesViewModel) {
        viewModel.viewModelScope.launch {
            val legacy = viewModel.externalMediaControlRepository.store.getBoolean(KEY, false)
            // An unset flag reads as false, so the mode is STANDARD until LEGACY is saved.
            viewModel.modeState.value = if (legacy) ExternalMediaControlMode.LEGACY else ExternalMediaControlMode.STANDARD
        }
    }

    @JvmStatic
    fun save(viewModel: ExternalMediaPreferencesViewModel, mode: ExternalMediaControlMode) {
        viewModel.modeState.value = mode
        viewModel.viewModelScope.launch {
            viewModel.externalMediaControlRepository.store.putBoolean(KEY, mode == ExternalMediaControlMode.LEGACY)
        }
    }
}
