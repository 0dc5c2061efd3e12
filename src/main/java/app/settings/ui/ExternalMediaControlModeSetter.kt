/*
 * Applies the chosen external media control mode by passing it to the owner's set-mode use case
 * each time run is called.
 */
package app.settings.ui

import player.ExternalMediaControlMode

class ExternalMediaControlModeSetter(private val owner: ExternalMediaPreferencesViewModel, private val mode: ExternalMediaControlMode) {

    suspend fun run() {
        val repository = owner.setExternalMediaControlModeUseCase
        repository.applyMediaControlStyle(mode)
    }
}
