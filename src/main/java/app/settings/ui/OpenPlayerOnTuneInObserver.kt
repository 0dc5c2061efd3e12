/*
 * Reads the stored open-player-on-tune-in flag, false when unset, and pushes it into networkState;
 * SetOpenPlayerOnTuneIn writes the same key.
 */
package app.settings.ui


class OpenPlayerOnTuneInObserver(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        viewModel.openPlayerOnTuneInRepository
            .store.getBoolean(
                "openPlayerOnTuneIn",
                false
            ).also { openPlayerOnTuneIn ->
                viewModel.networkState.value = openPlayerOnTuneIn
            }
    }
}
