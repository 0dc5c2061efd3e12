package app.settings.ui

import app.media.ExternalMediaControlRepository

class SetOpenPlayerOnTuneIn(
    private val viewModel: SettingsViewModel,
    private val openPlayer: Boolean
) {

    /**
     * Writes the value without negation, under the same key that OpenPlayerOnTuneInObserver reads.
     */
    suspend operator fun invoke() {
        (viewModel.setOpenPlayerOnTuneInUseCase.target as ExternalMediaControlRepository)
            .dataStore.set(
                "openPlayerOnTuneIn",
                openPlayer
            )
    }
}
