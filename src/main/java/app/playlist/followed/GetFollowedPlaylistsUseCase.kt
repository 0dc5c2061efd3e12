package app.playlist.followed

import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Success
import com.obrezo.domain.member.NotLoggedInException
import follow.PlaylistFollowManager
import ui.state.ErrorState
import ui.state.NotLoggedIn
import ui.state.PlaylistsState
import ui.state.UiState

/**
 * The signed-in member's followed playlists as a list state (`GET members/{id}/followed_items/playlist`):
 * the playlists, NotLoggedIn without a member, else the error (logged).
 */
internal class GetFollowedPlaylistsUseCase(private val manager: PlaylistFollowManager) {
    private val logger = TaggedLogger("GetFollowedPlaylistsUseCase")

    suspend fun getFollowedPlaylists(): UiState = when (val result = manager.fetchFollowedPlaylists()) {
        is Success -> PlaylistsState(result.value)
        is Failure -> if (result.throwable is NotLoggedInException) NotLoggedIn else {
            logger.error("Failed to load the followed playlists", result.throwable)
            ErrorState(result.throwable)
        }
    }
}
