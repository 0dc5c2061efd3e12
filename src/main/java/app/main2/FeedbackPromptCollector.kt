package app.main2

import kotlinx.coroutines.CoroutineScope


/**
 * Observes the app feedback prompt state.
 */
class FeedbackPromptCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Collects feedback prompt changes and hands them to the view model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Each prompt from the read-only flow goes to onAppFeedbackPromptTriggered in order; this
        // call suspends while collecting.
        viewModel.onAppFeedbackPromptTriggeredUseCase.manager.promptFlowReadonly.collect { prompt ->
            viewModel.onAppFeedbackPromptTriggered(prompt)
        }
    }
}
