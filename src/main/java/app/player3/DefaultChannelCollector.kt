package app.player3

import app.model.state.Failure
import app.model.state.Success
import player.EmptyPlayerContext

/**
 * Shows the current player context, falling back to the last or default one.
 */
class DefaultChannelCollector(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        val playerContext = viewModel.getPlayerContextUseCase().currentContext.getValue()

        // A null context and EmptyPlayerContext are both treated as having no context.
        if (playerContext == null || playerContext == EmptyPlayerContext) {
            // No usable context yet: look up the last saved or default one.
            val getLastOrDefaultPlayerContextUseCase = viewModel.getLastOrDefaultPlayerContextUseCase
            val result = getLastOrDefaultPlayerContextUseCase.fetchLastSavedContext()
            if (result is Success) {
                viewModel.updatePlaybackInfo(result.value)
            }
            // On failure only the error message is posted, and the playback info stays as it was.
            if (result is Failure) {
                viewModel.postErrorMessage(ErrorMessage.UNABLE_TO_GET_DEFAULT_CHANNEL)
            }
            // Returning here keeps the missing context from reaching updatePlaybackInfo.
            return
        }

        viewModel.updatePlaybackInfo(playerContext)
    }
}
