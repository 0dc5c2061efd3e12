package app.follow.sync

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.ParcelHelpers
import app.playlists3.Playlist
import app.mapping.ViewBindings
import app.billing.flow.NavigationUtils

private suspend fun mapPlaylists(engine: RemoteDependencies, store: Long): Result<List<Playlist>> {
    val outcome = ParcelHelpers.retryWithDefaults {
        engine.apiService.getFollowedPlaylists(store)
    }
    // Each response item becomes a Playlist via ViewBindings; a failure after retries becomes a
    // wrapped error.
    return when (outcome) {
        is Success -> Success(outcome.value.map { ViewBindings.toPlaylist(it) })
        is Failure -> NavigationUtils.wrapError(outcome.throwable, "exception", outcome.throwable)
    }
}
