package navigation

import androidx.navigation.NavController
import com.obrezo.app.R

/** Navigation from a prompt dialog (kind 1: the feedback prompt): on to the review request, or closing it. */
class PromptNavigation(val navController: NavController, val kind: Int) {
    val destinationId: Int get() = R.id.appFeedbackPromptFragment

    /** Replaces the prompt with the review request (its graph, reachable from any screen), while the prompt is the current destination. */
    fun toReviewRequest() {
        if (navController.currentDestination?.id != destinationId) return
        navController.popBackStack()
        navController.navigate(R.id.review_navigation)
    }

    fun close() {
        if (navController.currentDestination?.id == destinationId) navController.popBackStack()
    }
}
