package app.follow.sync

import app.playlists3.Playlist

/**
 * No retry or wrapping here; exceptions reach the caller unchanged.
 */
private suspend fun fetchFollowedItem(context: RemoteDependencies, id: Long, item: Playlist) =
    context.apiService.followPlaylist(id, item.playlistId)
