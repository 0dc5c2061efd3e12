/*
 * Passes the inverse of keepScreenOn to the keep-screen-on handler, the same inversion
 * ScreenKeepAwakeObserver applies when reading.
 */
package app.settings.ui


class SetKeepScreenOn(
    private val viewModel: SettingsViewModel,
    private val keepScreenOn: Boolean
) {

    suspend operator fun invoke() {
        viewModel.keepScreenOnHandler.update(
            !keepScreenOn
        )
    }
}
