/*
 * Subscribes the expanded player to the followed-channels flow, sending every emitted list to a
 * StateCollector of type 0.
 */
package app.player3

import app.auth.FlowCollectorAdapter
import app.member.FollowedChannelsManager

internal suspend fun observeFollowedChannels(viewModel: ExpandedPlayerViewModel) {
    (viewModel.onFollowedChannelsUpdateUseCase.repository as FollowedChannelsManager)
        .followedChannels
        .collect(
            FlowCollectorAdapter(StateCollector(viewModel, 0), 8)
        )
}
