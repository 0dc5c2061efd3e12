/*
 * Runs one tune-in request through the play use case. A Failure result is logged as fatal with the
 * request and error message, and every other result is ignored.
 */
package app.main2

import app.model.state.Failure
import player.TuneInRequest

class TuneInRequestAction(
    private val viewModel: AuthenticatedViewModel,
    private val tuneInRequest: TuneInRequest
) {
    suspend fun invoke() {
        when (val result = viewModel.playTuneInRequestAndExpandPlayerIfNeededUseCase.refreshTask(tuneInRequest)) {
            is Failure -> viewModel.tuneInLogger.fatal("Failed to tune into with $tuneInRequest: ${result.throwable.message}")
            else -> Unit
        }
    }
}
