/*
 * Stores openPlayer under the key that OpenPlayerOnTuneInObserver reads back into networkState.
 */
package app.settings.ui


class SetOpenPlayerOnTuneIn(
    private val viewModel: SettingsViewModel,
    private val openPlayer: Boolean
) {

    suspend operator fun invoke() {
        viewModel.openPlayerOnTuneInRepository
            .store.putBoolean(
                "openPlayerOnTuneIn",
                openPlayer
            )
    }
}
