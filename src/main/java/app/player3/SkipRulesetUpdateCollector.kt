package app.player3

import app.skip.TrackSkippingManager

/**
 * Collector that subscribes to the skip ruleset update stream.
 */
class SkipRulesetUpdateCollector(private val viewModel: ExpandedPlayerViewModel) {
    suspend operator fun invoke() {
        val useCase = viewModel.onSkipRulesetUpdateUseCase
        // The cast throws ClassCastException unless the use case target is a TrackSkippingManager.
        val upstream = (useCase.target as TrackSkippingManager).skipRuleset
        upstream.collect(StateCollector(viewModel, 3))
    }
}
