package usecases

import app.feedback.AppFeedbackManager
import app.feedback.PromptType
import app.feedback.readinessCheck
import app.feedback.readinessWait
import kotlinx.coroutines.launch

/** Records, in the manager's scope, that a prompt is on screen: it counts toward the limits and ends prompting this session. */
class MarkFeedbackPromptShownUseCase(private val manager: AppFeedbackManager) {
    fun showPrompt(type: PromptType) {
        manager.coroutineScope.launch {
            when (type) {
                PromptType.FEEDBACK -> manager.readinessCheck()
                PromptType.REVIEW_REQUEST -> manager.readinessWait()
            }
        }
    }
}
