/*
 * Subscribes the expanded player to the followed-shows state flow, feeding each emission to a
 * StateCollector of type 2.
 */
package app.player3

import app.auth.FlowCollectorAdapter
import app.member.FollowedShowsSync

internal suspend fun observeFollowedShows(viewModel: ExpandedPlayerViewModel) {
    (viewModel.onFollowedShowsUpdateUseCase.repository as FollowedShowsSync)
        .followedShowsState
        .collect(
            FlowCollectorAdapter(StateCollector(viewModel, 2), 8)
        )
}
