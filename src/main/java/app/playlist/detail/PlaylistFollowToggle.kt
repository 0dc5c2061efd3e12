package app.playlist.detail

// Follows the current playlist, or unfollows it when it is already followed.
suspend fun PlaylistFollowViewModel.playlistFollowToggle() {
    playlist.value?.let {
        val result = isPlaylistFollowedUseCase.repository.isPlaylistFollowed(it)
        // A null answer counts as not followed, so the playlist gets followed.
        if (result != true) {
            followPlaylistUseCase.followPlaylist(it)
        } else {
            unfollowPlaylistUseCase.unfollowPlaylist(it)
        }
    }
}
