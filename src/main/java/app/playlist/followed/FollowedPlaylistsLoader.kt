package app.playlist.followed

import androidx.lifecycle.viewModelScope
import app.playlists3.Playlist
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.state.ErrorState
import ui.state.NotLoggedIn
import ui.state.PlaylistsState

/**
 * Loads the followed playlists into the view model's items, publishes them, then keeps them
 * current by collecting later updates.
 */
class FollowedPlaylistsLoader(private val viewModel: FollowedPlaylistsViewModel) {
    suspend fun load() {
        val logger = viewModel.logger8

        // clear the items, to prevent the user from seeing irrelevant or stale data
        viewModel.publishState(LoadingState)
        viewModel.resetState()

        // keep asking until a result other than an error comes back
        while (true) {
            // An error sets a status and retries after a pause, with no attempt limit, so load()
            // returns only after a non-error response.
            val followedPlaylistsResponse =
                viewModel.getFollowedPlaylistsUseCase.getFollowedPlaylists()
            val followedPlaylists: List<Playlist> = when (followedPlaylistsResponse) {
                is ErrorState -> {
                    logger.error(
                        "Failed to load followed playlists; notifying user and trying again.",
                        followedPlaylistsResponse.exception
                    )

                    viewModel.mutableContentState.value =
                        FollowedPlaylistsStatus.UNABLE_TO_LOAD_PLAYLISTS

                    delay(RETRY_DELAY_MS)
                    continue
                }

                is NotLoggedIn -> {
                    logger.debug("Can't get followed playlists as there is no member id")

                    viewModel.mutableContentState.value = FollowedPlaylistsStatus.NOT_LOGGED_IN

                    // No login yields an empty list, so EmptyState is published and the update
                    // subscription still starts.
                    emptyList()
                }

                is PlaylistsState -> {
                    // Clears any error status left by an earlier failed attempt.
                    viewModel.mutableContentState.value = null

                    followedPlaylistsResponse.playlists.filterIsInstance<Playlist>()
                }
            }

            // Replaces rather than appends, so items always mirror the latest response.
            viewModel.mutableItems.clear()
            viewModel.mutableItems.addAll(followedPlaylists)

            viewModel.publishState(
                if (followedPlaylists.isEmpty()) {
                    EmptyState
                } else {
                    ItemsUpdated(viewModel.buildPlaylistItems(followedPlaylists))
                }
            )

            // and subscribe for updates of this later, too
            viewModel.playlistsJob?.cancel()
            viewModel.playlistsJob = viewModel.viewModelScope.launch {
                viewModel.onFollowedPlaylistsUpdateUseCase.followedItems.collect {
                    viewModel.publishLoadedPlaylists(it)
                }
            }
            return
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 2000L
    }
}
