/*
 * Clears the current prompt, then records the user's feedback response.
 */
package app.feedback

suspend fun AppFeedbackManager.readinessEvent(event: FeedbackResponse) {
    promptFlow.emit(null)
    readinessManager.recordFeedbackResponse(event)
}
