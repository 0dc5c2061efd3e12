/*
 * Asks the repository whether the playlist is followed, then calls follow or unfollow accordingly.
 * It sets isFollowed from the outcome and finally publishes state.
 */
package app.playlist.detail

import app.model.state.Failure
import app.model.state.Success

// Toggles the follow state of the playlist and emits a one-shot event with the outcome.
suspend fun PlaylistDetailViewModel.playlistFollowStateCoroutine() {
    // A null answer returns at once, so no event is sent and state is not republished.
    val followed = isPlaylistFollowedUseCase.repository.isPlaylistFollowed(playlist) ?: return
    if (!followed) {
        val result = followPlaylistUseCase.followPlaylist(playlist)
        when (result) {
            is Success -> {
                // The value is set and then reset to null, so the outcome is held only briefly and
                // no stale value remains.
                mutableErrorState.value = PlaylistFollowed(playlist.name)
                mutableErrorState.value = null
                isFollowed = true
            }
            is Failure -> {
                mutableErrorState.value = FollowFailed
                mutableErrorState.value = null
                // On failure, isFollowed keeps the answer from before the toggle.
                isFollowed = false
            }
        }
    } else {
        val result = unfollowPlaylistUseCase.unfollowPlaylist(playlist)
        when (result) {
            is Success -> {
                mutableErrorState.value = PlaylistUnfollowed(playlist.name)
                mutableErrorState.value = null
                isFollowed = false
            }
            is Failure -> {
                mutableErrorState.value = UnfollowFailed
                mutableErrorState.value = null
                isFollowed = true
            }
        }
    }
    publishPlaylistState()
}
