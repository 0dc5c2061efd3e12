/*
 * Reads the stored keep-screen-on flag, true when unset, and publishes its inverse to cacheState;
 * SetKeepScreenOn likewise inverts its argument before updating the handler.
 */
package app.settings.ui


class ScreenKeepAwakeObserver(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        viewModel.keepScreenOnHandler
            .keepScreenOnRepository
            .store.getBoolean(
                "keepScreenOn",
                true
            ).also { isKeepScreenOn ->
                viewModel.cacheState.value = !isKeepScreenOn
            }
    }
}
