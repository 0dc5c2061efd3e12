package app.follow.sync

import app.playlists3.Playlist
import com.obrezo.framework.networking.errors.HttpResponseException

private suspend fun checkFollowedItemResponse(engine: RemoteDependencies, id: Long, item: Playlist) {
    val wrapper = engine.apiService.unfollowPlaylist(id, item.playlistId)
    // The raw reply exposes the HTTP status, which the typed body would not.
    val reply = wrapper.raw()
    // An unsuccessful reply is reported with the request path it was made for
    if (!reply.isSuccessful) {
        val resource = StringBuilder("members/").append(id).append("/followed_items/playlist/")
            .append(item.playlistId)
            .toString()
        // Thrown rather than returned, carrying the reply's status code and message.
        throw HttpResponseException(reply.code, resource, null, reply.message)
    }
}

/** [checkFollowedItemResponse] as the request that the unfollow retries. */
class CheckFollowedItemResponseContinuation(
    private val engine: RemoteDependencies,
    private val id: Long,
    private val item: Playlist,
) : suspend () -> Unit {
    override suspend fun invoke() = checkFollowedItemResponse(engine, id, item)
}
