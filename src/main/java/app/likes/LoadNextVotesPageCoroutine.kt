/*
 * Requests the next page of track upvotes and, on success, updates pagination in an existing
 * PlaylistAllaLinState. Once the request returns, it sets contentState to
 * FindChannelByKeyContinuation whether or not the request succeeded.
 */
package app.likes

import app.bootstrap.AuthContext
import app.model.state.Success

internal suspend fun loadNextVotesPage(
    viewModel: LikesViewModel,
    reset: Boolean,
    context: AuthContext,
) {
    // A reset cancels and drops any running favoritesJob before the request starts over.
    if (reset) {
        viewModel.favoritesJob?.cancel()
        viewModel.favoritesJob = null
    }
    when (val result = viewModel.requestTrackUpVotesNextPageUseCase.syncAllaLin(context, reset)) {
        is Success -> {
            // Only an existing PlaylistAllaLinState is updated. Its playlist and votes carry
            // over.
            viewModel.likesState.value.let { state ->
                if (state is PlaylistAllaLinState) {
                    viewModel.likesState.value = PlaylistAllaLinState(
                        favPlaylist = state.favPlaylist,
                        playableAllaLin = state.playableAllaLin,
                        canPaginate = if (reset) {
                            true
                        } else {
                            state.canPaginate && result.value
                        },
                    )
                }
            }
        }

        else -> {}
    }
    viewModel.contentState.value = FindChannelByKeyContinuation
}
