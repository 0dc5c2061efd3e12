/*
 * Collects the repository's track vote updates through a FlowCollectorAdapter wrapping two nested
 * SwitchingFlowCollector instances.
 */
package app.channel

import app.auth.FlowCollectorAdapter
import app.bootstrap.AuthContext

class TrackVoteUpdateCollector(private val viewModel: ChannelViewModel, private val authContext: AuthContext) {

    suspend operator fun invoke() = loadData().collect(FlowCollectorAdapter(SwitchingFlowCollector(SwitchingFlowCollector(0, viewModel, authContext), viewModel), 8))
    private fun loadData() = viewModel.onTrackVoteUpdatedUseCase.repository.trackVoteUpdates

}
