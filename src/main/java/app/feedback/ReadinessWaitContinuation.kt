/*
 * Clears the current prompt, then records that the review was shown.
 */
package app.feedback

suspend fun AppFeedbackManager.readinessWait() {
    promptFlow.emit(null)
    readinessManager.markReviewShown()
}
