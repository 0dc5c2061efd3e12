/*
 * Resolves the followed playlists of one channel for its owning repository. It reads the owner's
 * local cache first and asks the remote source only on a cache miss. A remote result is cached
 * under FOLLOW_DATE before it is returned, so a later call is served locally.
 */
package app.channels2

import cache.FollowType
import app.billing.flow.wrapError
import app.follow.sync.MapPlaylistsContinuation
import kotlinx.coroutines.withContext
import app.playlists3.Playlist
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

internal class FollowDateFetcher(
    private val owner: ChannelFollowRepositoryImpl,
    private val channelId: Long
) {
    suspend fun fetch(): Result<List<Playlist>?> {
        val source = owner.localSource
        val localResult: Result<List<Playlist>?> =
            source.getCachedItems(channelId, FollowType.FOLLOW_DATE)
        if (localResult is Failure) {
            val exception = localResult.throwable
            return wrapError(exception, "exception", exception)
        }
        // Only null counts as a cache miss; an empty cached list is a hit and is returned with no
        // remote request.
        val localItems = (localResult as Success).value

        // Cached items win
        if (localItems != null) {
            return Success(localItems)
        }

        val priority = owner.remoteSource
        val remoteResult: Result<List<Playlist>?> = withContext(
            priority.dispatcher,
            MapPlaylistsContinuation(priority, channelId)
        )
        if (remoteResult is Failure) {
            val remoteException = remoteResult.throwable
            return wrapError(remoteException, "exception", remoteException)
        }
        val objects = (remoteResult as Success).value
        // A null remote value becomes an empty list, which is then cached, so the next fetch for
        // this channel returns it from the cache.
        val normalizedObjects = if (objects == null) emptyList() else objects
        source.cacheItems(channelId, normalizedObjects, FollowType.FOLLOW_DATE)
        return Success(normalizedObjects)
    }
}
