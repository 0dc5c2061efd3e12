/*
 * Refreshes the channel filters cache once and returns the outcome as a Boolean, logging any
 * Failure and recording it as non-fatal through the shared manager's logger and crash tracker.
 */
package app.cache2

import app.channel3.ChannelFiltersManager
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import crash.ErrorLogger

class ChannelFiltersRefreshAction(
    private val manager: CacheableContentRefreshManager,
    private val refresher: ChannelFiltersManager
) {
    suspend operator fun invoke(): Boolean {
        val refreshResult: Result<*> = refresher.refreshCache()
        if (refreshResult is Failure<*>) {
            val throwable = refreshResult.throwable
            manager.logger.error("Refresh of " + "channelFiltersRepository" + " failed", throwable)
            ErrorLogger.logNonFatal(
                manager.crashAnalytics,
                throwable,
                "CacheableContentRefreshManager.channelFiltersRepository"
            )
        }
        // A Result that is neither Success nor Failure also yields false, without being logged.
        return refreshResult is Success<*>
    }
}
