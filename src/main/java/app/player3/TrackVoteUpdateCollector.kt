package app.player3

import app.auth.FlowCollectorAdapter
import app.votes.TrackVoteManager

/**
 * Collector that subscribes to the track-vote update stream.
 */
class TrackVoteUpdateCollector(private val viewModel: ExpandedPlayerViewModel) {
    suspend operator fun invoke() {
        val useCase = viewModel.onTrackVoteUpdatedUseCase
        // The cast throws ClassCastException unless the target is a TrackVoteManager. Collecting
        // suspends this call while the stream emits.
        val upstream = (useCase.target as TrackVoteManager).votes
        // Votes are collected through an adapter around the view model's state collector.
        upstream.collect(FlowCollectorAdapter(StateCollector(viewModel, 4), 8))
    }
}
