package app.main2

import app.feedback.readinessSuspend
import kotlinx.coroutines.CoroutineScope


/**
 * Observes the app feedback prompt state.
 */
class FeedbackPromptCollector(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Collects feedback prompt changes and hands them to the view model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = viewModel.onAppFeedbackPromptTriggeredUseCase.manager
        // The saved readiness (listening time, times shown, answers) is restored before any prompt is judged.
        manager.readinessSuspend()
        // Each prompt from the read-only flow goes to onAppFeedbackPromptTriggered in order; this
        // call suspends while collecting.
        manager.promptFlowReadonly.collect { prompt ->
            viewModel.onAppFeedbackPromptTriggered(prompt)
        }
    }
}
