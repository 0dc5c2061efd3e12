/*
 * Asks the refresh source to sync the member session and subscription managers.
 */
package app.bootstrap

internal suspend fun UserContextManager.startSync(
) {
    refreshManager.refreshSource.syncManagers(listOf(memberSessionManager, subscriptionStatusManager))
}
