/*
 * Sets track history to Loading, then hands loadPlaylist the refresh flag and a lambda fetching by
 * slug or id.
 */
package app.playlist.detail

// Loads the playlist by slug when one is given, otherwise by id.
suspend fun PlaylistDetailViewModel.playlistLoadCoroutine(playlistSlug: String?, refresh: Boolean, playlistId: Long?) {
    mutableTrackHistory.value = Loading
    if (playlistSlug != null) {
        PlaylistDetailViewModel.loadPlaylist(this, refresh) {
            getPlaylistUseCase.getPlaylistDetailBySlug(playlistSlug)
        }
    } else {
        // The slug wins when both are given; with neither, this throws after Loading was already
        // set.
        if (playlistId == null) {
            throw IllegalArgumentException("One of playlistId or playlistSlug should not be null.")
        }
        PlaylistDetailViewModel.loadPlaylist(this, refresh) {
            getPlaylistUseCase.getPlaylistDetailById(playlistId)
        }
    }
}
