package prompts

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import app.feedback.AppFeedbackManager
import app.feedback.ReviewResponse
import app.feedback.readinessTrigger
import com.google.android.play.core.review.ReviewManagerFactory
import com.obrezo.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecases.MarkFeedbackPromptShownUseCase

/** What the review request shows: its three answers all go to [onResponse]. */
class ReviewRequestViewState(val onResponse: (ReviewResponse) -> Unit)

class ReviewRequestViewModel : ViewModel() {
    lateinit var markFeedbackPromptShownUseCase: MarkFeedbackPromptShownUseCase

    /** Records the answers. */
    lateinit var delegatingAdapter: AppFeedbackManager

    /** The host activity: the in-app review runs on it. */
    var navigation: FragmentActivity? = null

    val content: StateFlow<ReviewRequestViewState> = MutableStateFlow(ReviewRequestViewState(::onResponse))

    /** Records the answer; YES_RATE_APP starts the in-app review (a failed request ends silently). Every answer closes the prompt. */
    fun onResponse(response: ReviewResponse) {
        val manager = delegatingAdapter
        manager.coroutineScope.launch { manager.readinessTrigger(response) }
        val activity = navigation ?: return
        if (response == ReviewResponse.YES_RATE_APP) {
            val reviewManager = ReviewManagerFactory.create(activity)
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) reviewManager.launchReviewFlow(activity, task.result)
            }
        }
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        if (navController.currentDestination?.id == R.id.reviewRequestPromptDialogFragment) navController.popBackStack()
    }
}
