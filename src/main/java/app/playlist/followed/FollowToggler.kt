/*
 * Flips whether the context menu's loaded playlist is followed. It asks the follow check for the
 * current state, then calls either the follow or the unfollow use case and writes the result into
 * the view model's followed and status holders. On success it also pops the menu's navigation if
 * that is current.
 */
package app.playlist.followed

import app.billing.flow.NavigationUtils
import app.model.state.Failure
import app.model.state.Success

class FollowToggler(private val viewModel: PlaylistContextMenuViewModel) {
    suspend fun toggle() {
        val status = viewModel.playlistStatus
        val followed = viewModel.followedState
        val playlist = viewModel.loadedPlaylist ?: return
        // A null answer means the state is unknown, so no request is sent.
        val isPlaylistFollowed = viewModel.isPlaylistFollowedUseCase.isFollowed(playlist) ?: return

        val response = if (!isPlaylistFollowed) {
            viewModel. followPlaylistUseCase.followPlaylist(playlist)
        } else {
            viewModel.unfollowPlaylistUseCase.unfollowPlaylist(playlist)
        }

        if (response is Success) {
            followed.value = !isPlaylistFollowed
            status.value =
                if (isPlaylistFollowed) PlaylistActionStatus.UNFOLLOWED_PLAYLIST else PlaylistActionStatus.FOLLOWED_PLAYLIST
            // Clearing the status right after setting it makes it a one-off signal rather than a
            // lasting value.
            status.value = null

            val navigation = viewModel.playlistContextNavigation
            NavigationUtils.popIfCurrent(navigation, navigation.navController)
        }

        if (response is Failure) {
            status.value = if (isPlaylistFollowed)
                PlaylistActionStatus.FAILED_TO_UNFOLLOW
            else
                PlaylistActionStatus.FAILED_TO_FOLLOW

            status.value = null
            followed.value = null
            // Going through null and then back to the old value restores the shown state after the
            // failed request.
            followed.value = isPlaylistFollowed
        }
    }
}
