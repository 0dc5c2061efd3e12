/*
 * Fetches the playlists followed under an id through ParcelHelpers.retryWithDefaults and converts
 * each reply entry with toPlaylistModel. The continuation captures the remote dependencies and id,
 * so the call can be passed on as a suspend block. It does not use the scope it receives.
 */
package app.follow.sync

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.ParcelHelpers
import app.playlists3.Playlist
import app.mapping.toPlaylistModel
import app.billing.flow.wrapError
import kotlinx.coroutines.CoroutineScope

private suspend fun mapPlaylists(engine: RemoteDependencies, store: Long): Result<List<Playlist>> {
    val outcome = ParcelHelpers.retryWithDefaults {
        engine.apiService.getFollowedPlaylists(store)
    }
    // A failure hands its throwable to wrapError under the "exception" label.
    return when (outcome) {
        is Success -> Success(outcome.value.map { it.toPlaylistModel() })
        is Failure -> wrapError(outcome.throwable, "exception", outcome.throwable)
    }
}

/** [mapPlaylists] as the block that FollowDateFetcher runs on the remote source's dispatcher. */
class MapPlaylistsContinuation(
    private val engine: RemoteDependencies,
    private val store: Long,
) : suspend (CoroutineScope) -> Result<List<Playlist>> {
    override suspend fun invoke(scope: CoroutineScope) = mapPlaylists(engine, store)
}
