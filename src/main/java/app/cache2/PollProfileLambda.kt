/*
 * Finds the profile matching an existing work tag, marks it active under the manager's lock, then
 * observes its work; returns early if none matches.
 */
package app.cache2

import kotlinx.coroutines.sync.withLock

class PollProfileLambda(private val refreshManager: CacheableImageRefreshManager) {
    suspend operator fun invoke() {
        val profileToWatch =
            refreshManager.imagePrimingScheduler.findFirstMatchingTag() ?: return
        refreshManager.dispatcher.withLock { refreshManager.activeProfile = profileToWatch }
        refreshManager.imagePrimingScheduler.observeWorkInfo()
    }
}
