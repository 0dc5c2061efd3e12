/*
 * Plays one playlist by id through the view model's play use case and only logs the outcome: a
 * Success holding false means no playlist had that id, and a Failure is logged as an error with
 * its throwable.
 */
package app.playlist.followed

import app.model.state.Failure
import app.model.state.Success

class PlayPlaylistJob(
    private val viewModel: BasePlaylistViewModel,
    private val playlistId: Long
) {
    suspend operator fun invoke() {
        val logger = viewModel.logger9
        val playlistAndExpandPlayer = viewModel.playPlaylistAndExpandPlayerUseCase

        when (val result = playlistAndExpandPlayer.playPlaylist(playlistId)) {
            is Success -> {
                if (!result.value) {
                    logger.info("Playlist with id $playlistId not found, so not playing.")
                }
            }

            is Failure -> {
                logger.error("Failed to play playlist with it $playlistId", result.throwable)
            }
        }
    }
}
