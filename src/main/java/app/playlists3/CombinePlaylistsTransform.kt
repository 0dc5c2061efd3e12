/*
 * Converts one cache result for the combined playlists flow and emits it once to the given
 * collector.
 */
package app.playlists3

import app.model.state.CompletableList
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the cached playlists together with whether the cache is fully initialized.
 */
suspend fun PlaylistsManager.combinePlaylistsTransform(
    collector: FlowCollector<Result<CompletableList<Playlist3>>>,
    cacheResult: Result<List<Playlist3>>,
    isCacheFullyInitialized: Boolean
) {
    logger.d("combineTransform - isCacheFullyInitialized: $isCacheFullyInitialized")

    // A failure is rebuilt with the same exception under the CompletableList type, so the flag is
    // attached only to successes.
    val result: Result<CompletableList<Playlist3>> = when(cacheResult) {
        is Success -> Success(CompletableList(cacheResult.value, isCacheFullyInitialized))
        is Failure -> Failure(cacheResult.exception)
    }
    collector.emit(result)
}
