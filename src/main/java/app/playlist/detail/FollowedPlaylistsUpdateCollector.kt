package app.playlist.detail

import androidx.lifecycle.viewModelScope
import app.model.state.Success
import app.playlists3.Playlist
import kotlinx.coroutines.launch

// Keeps the follow state of the current playlist in sync with the user's followed playlists.
fun PlaylistFollowViewModel.followedPlaylistsUpdateCollector() {
    viewModelScope.launch {
        onFollowedPlaylistsUpdateUseCase.repository.followedPlaylists.collect { followedState ->
            if (followedState is Success) {
                // With no playlist loaded the result is not followed; non-Success emissions are
                // skipped, so the last follow state stays.
                val hasPlaylist = playlist.value?.let { pl ->
                    (followedState.data as List<Playlist>).any { it.playlistId == pl.playlistId }
                } ?: false
                isFollowed = hasPlaylist
                publishPlaylistState()
            }
        }
    }
}
