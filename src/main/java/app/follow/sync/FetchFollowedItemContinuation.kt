package app.follow.sync

import app.playlists3.Playlist

/**
 * No retry or wrapping here; exceptions reach the caller unchanged.
 */
private suspend fun fetchFollowedItem(context: RemoteDependencies, id: Long, item: Playlist) =
    context.apiService.followPlaylist(id, item.playlistId)

/** [fetchFollowedItem] as the block that the follow request is retried with. */
class FetchFollowedItemContinuation(
    private val context: RemoteDependencies,
    private val id: Long,
    private val item: Playlist,
) : suspend () -> app.model.state.Result<Unit> {
    override suspend fun invoke() = fetchFollowedItem(context, id, item)
}
