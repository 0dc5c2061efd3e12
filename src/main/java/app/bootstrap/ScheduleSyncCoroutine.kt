/*
 * Rebuilds the user context every time the subscription status flow emits a value.
 */
package app.bootstrap

private suspend fun UserContextManager.observeSubscriptionStatus(
) {
    subscriptionStatusManager.status
        .collect {
            updateUserContext(userContextBuilder.buildContext())
        }
}
