/*
 * Collects the followed-playlists flow in the view model scope. On each successful emission, it
 * recomputes isFollowed by matching playlist ids and publishes state only once a playlist is
 * loaded.
 */
package app.playlist.detail

import androidx.lifecycle.viewModelScope
import app.model.state.Success
import app.playlists3.Playlist
import kotlinx.coroutines.launch

// Updates the follow state whenever the user's followed playlists change.
fun PlaylistDetailViewModel.followedPlaylistsObserver() {
    viewModelScope.launch {
        onFollowedPlaylistsUpdateUseCase.repository.followedPlaylists.collect { followedState ->
            if (followedState is Success) {
                // Reading playlist before it is assigned throws; that case becomes null, so
                // isFollowed stays false and nothing is published.
                val loaded = try { playlist } catch (e: UninitializedPropertyAccessException) { null }
                isFollowed = loaded?.let { pl ->
                    (followedState.data as List<Playlist>).any { it.playlistId == pl.playlistId }
                } ?: false
                if (loaded != null) publishPlaylistState()
            }
        }
    }
}
