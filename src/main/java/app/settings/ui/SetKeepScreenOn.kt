package app.settings.ui

import app.playback5.KeepScreenOnHandler

class SetKeepScreenOn(
    private val viewModel: SettingsViewModel,
    private val keepScreenOn: Boolean
) {

    /**
     * Passes the negation of keepScreenOn to update, just as the observer negates what it reads.
     */
    suspend operator fun invoke() {
        (viewModel.setKeepScreenOnUseCase.value as KeepScreenOnHandler).update(
            !keepScreenOn
        )
    }
}
