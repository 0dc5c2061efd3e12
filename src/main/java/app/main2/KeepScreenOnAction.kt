/*
 * Fetches the keepScreenOn setting from the handler's repository source and writes the result into
 * the view model's mutableNavigation value.
 */
package app.main2

import app.playback5.KeepScreenOnHandler

class KeepScreenOnAction(private val viewModel: MainViewModel) {
    suspend fun invoke() {
        val keepScreenOn = viewModel.mutableNavigation
        (viewModel.shouldKeepScreenOnUseCase.target as KeepScreenOnHandler).keepScreenOnRepository.source
            .fetch("keepScreenOn", true)
            .also { keepScreenOn.value = it }
    }
}
