/*
 * Subscribes the expanded player to the followed-playlists flow, sending every emitted list to a
 * StateCollector of type 1.
 */
package app.player3

import app.auth.FlowCollectorAdapter
import app.member.FollowedPlaylistsManager

internal suspend fun observeFollowedPlaylists(viewModel: ExpandedPlayerViewModel) {
    (viewModel.onFollowedPlaylistsUpdateUseCase.repository as FollowedPlaylistsManager)
        .followedPlaylists
        .collect(
            FlowCollectorAdapter(StateCollector(viewModel, 1), 8)
        )
}
