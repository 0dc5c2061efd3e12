package app.bootstrap

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

// Skipped when a user context already exists, so the setup below runs only once.
suspend fun UserContextManager.initialize(
) {
    // The lock makes concurrent callers wait; with the null check inside it, only the first caller
    // runs setup and later ones return once it finishes.
    userContextJob.withLock {
        if (userContextState.value != null) return@withLock
        logger.info("initializing")

        refreshManager.start(
            memberSessionManager,
            subscriptionStatusManager,
            drariViaManager,
        )

        statusJob = coroutineScope.launch {
            observeMemberSession()
        }

        // Cancel any earlier refresh job before replacing it, so two refresh loops never run at
        // once.
        subscriptionStatusManager.refreshJob?.cancel()
        subscriptionStatusManager.refreshJob = subscriptionStatusManager.coroutineScope.launch {
            subscriptionStatusManager.startRefresh()
        }

        // Wait for the first sync of all managers before building the user context
        refreshManager.refreshSource.syncManagers(
            listOf(memberSessionManager, subscriptionStatusManager, drariViaManager)
        )?.join()

        logger.debug("initialize->update")

        updateUserContext(userContextBuilder.buildContext())

        // Launched so initialize returns without waiting on this second sync.
        coroutineScope.launch {
            startSync()
        }
        refreshManager.refreshJob?.cancel()
        refreshManager.refreshJob = refreshManager.refreshSource.launchRefresh(refreshManager.appActivityStatusManager.activityState)
    }
}
