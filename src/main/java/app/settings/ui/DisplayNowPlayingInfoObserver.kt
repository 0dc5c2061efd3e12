package app.settings.ui

class DisplayNowPlayingInfoObserver(
    private val viewModel: SettingsViewModel
) {
    /** Reads displayNowPlayingInfo, false when unset, into languageState. */
    suspend operator fun invoke() {
        viewModel.languageState.value = viewModel.openPlayerOnTuneInRepository.store.getBoolean("displayNowPlayingInfo", false)
    }
}
