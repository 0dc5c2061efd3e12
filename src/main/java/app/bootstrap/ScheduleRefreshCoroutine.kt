/*
 * Rebuilds the user context every time the member session flow emits a status.
 */
package app.bootstrap

internal suspend fun UserContextManager.observeMemberSession(
) {
    memberSessionManager.sessionStatusFlow
        .collect {
            updateUserContext(userContextBuilder.buildContext())
        }
}
