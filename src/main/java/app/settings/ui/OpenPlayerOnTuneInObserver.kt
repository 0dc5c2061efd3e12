package app.settings.ui

import app.media.ExternalMediaControlRepository

class OpenPlayerOnTuneInObserver(
    private val viewModel: SettingsViewModel
) {

    /**
     * Reads openPlayerOnTuneIn, which is false when unset, and copies it unchanged into
     * networkState.
     */
    suspend operator fun invoke() {
        (viewModel.shouldOpenPlayerOnTuneInUseCase.value as ExternalMediaControlRepository)
            .dataStore.get(
                "openPlayerOnTuneIn",
                false
            ).also { openPlayerOnTuneIn ->
                viewModel.networkState.value = openPlayerOnTuneIn
            }
    }
}
