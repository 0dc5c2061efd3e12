package app.settings.ui

import app.playback5.KeepScreenOnHandler

class ScreenKeepAwakeObserver(
    private val viewModel: SettingsViewModel
) {

    /**
     * The stored keepScreenOn defaults to true and cacheState receives its negation, so an unset
     * value gives false.
     */
    suspend operator fun invoke() {
        (viewModel.shouldKeepScreenOnUseCase.target as KeepScreenOnHandler)
            .keepScreenOnRepository
            .dataStore.get(
                "keepScreenOn",
                true
            ).also { isKeepScreenOn ->
                viewModel.cacheState.value = !isKeepScreenOn
            }
    }
}
