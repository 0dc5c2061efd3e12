package prompts

import androidx.lifecycle.ViewModel
import app.feedback.AppFeedbackManager
import app.feedback.FeedbackResponse
import app.feedback.readinessEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.PromptNavigation
import usecases.MarkFeedbackPromptShownUseCase

/** What the feedback prompt shows: its three answers all go to [onResponse]. */
class FeedbackPromptViewState(val onResponse: (FeedbackResponse) -> Unit)

class FeedbackPromptViewModel : ViewModel() {
    lateinit var markFeedbackPromptShownUseCase: MarkFeedbackPromptShownUseCase

    /** Records the answers. */
    lateinit var feedbackAdapter: AppFeedbackManager

    var navigation: PromptNavigation? = null

    val content: StateFlow<FeedbackPromptViewState> = MutableStateFlow(FeedbackPromptViewState(::onResponse))

    /** The answer is recorded in the manager's scope (it outlives the dialog); LOVE_IT goes on to the review request, the others close the prompt. */
    fun onResponse(response: FeedbackResponse) {
        val manager = feedbackAdapter
        manager.coroutineScope.launch { manager.readinessEvent(response) }
        if (response == FeedbackResponse.LOVE_IT) navigation?.toReviewRequest() else navigation?.close()
    }
}
