package app.main2

import app.auth.FlowCollectorAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes the app feedback prompt state.
 */
class FeedbackPromptCollector(private val viewModel: MainViewModel) {

    /**
     * Collects feedback prompt changes and hands them to the view model.
     */
    suspend operator fun invoke() {
        // Each prompt from the read-only flow goes to onAppFeedbackPromptTriggered in order; this
        // call suspends while collecting.
        viewModel.onAppFeedbackPromptTriggeredUseCase.manager.promptFlowReadonly.collect(
            FlowCollectorAdapter(FlowCollector { prompt ->
                viewModel.onAppFeedbackPromptTriggered(prompt)
            }, 8)
        )
    }
}
