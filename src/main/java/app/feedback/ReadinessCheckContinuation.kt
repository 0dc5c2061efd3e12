/*
 * Clears the current prompt, then records that feedback was shown.
 */
package app.feedback

suspend fun AppFeedbackManager.readinessCheck() {
    promptFlow.emit(null)
    readinessManager.markFeedbackShown()
}
