package app.settings.ui

class SetDisplayNowPlayingInfo(
    private val viewModel: SettingsViewModel,
    private val displayInfo: Boolean
) {

    /**
     * displayInfo goes to setEnabled as is, without the negation that SetKeepScreenOn applies.
     */
    suspend operator fun invoke() {
        viewModel.setDisplayNowPlayingInfoUseCase.displayNowPlayingInfoManager.setEnabled(displayInfo)
    }
}
