/*
 * Collects the skipRuleset flow of the TrackSkippingManager behind onSkipRulesetUpdateUseCase,
 * wrapped in a TransformingFlow, into a SettingsFlowCollector. The cast throws if the use case's
 * target is another type.
 */
package app.settings.ui

import app.flow.FlowCollector3
import app.flowops.TransformingFlow
import app.skip.TrackSkippingManager

class RulesetUpdateSkipper(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        FlowCollector3.wrap(
            TransformingFlow(
                (viewModel.onSkipRulesetUpdateUseCase.target as TrackSkippingManager).skipRuleset,
                1
            )
        ).collect(SettingsFlowCollector(viewModel, 0))
    }
}
