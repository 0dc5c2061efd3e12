/*
 * Clears the current prompt, then records the user's review response.
 */
package app.feedback

suspend fun AppFeedbackManager.readinessTrigger(trigger: ReviewResponse) {
    promptFlow.emit(null)
    readinessManager.recordReviewResponse(trigger)
}
