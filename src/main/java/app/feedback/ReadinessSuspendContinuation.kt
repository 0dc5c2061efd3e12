/*
 * Restores the readiness manager's state without touching the current prompt.
 */
package app.feedback

suspend fun AppFeedbackManager.readinessSuspend() {
    readinessManager.restoreState()
}
