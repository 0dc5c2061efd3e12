package app.settings.ui

class SetDisplayNowPlayingInfo(
    private val viewModel: SettingsViewModel,
    private val displayInfo: Boolean
) {

    /**
     * displayInfo goes to update as is, without the negation that SetKeepScreenOn applies.
     */
    suspend operator fun invoke() {
        viewModel.displayNowPlayingInfoHandler.update(displayInfo)
    }
}
