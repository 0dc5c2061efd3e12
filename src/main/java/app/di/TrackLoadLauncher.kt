/*
 * Wraps a ChannelLookupJob for the numeric trackId and runs it through the navigator's
 * runWithDispatcher with true and the BrowseFilter, returning its result.
 */
package app.di

import app.ads.client.Navigator
import app.browse.BrowseFilter

class TrackLoadLauncher(
    private val delegate: Navigator,
    private val target: BrowseFilter,
    private val trackId: Long
) {

    suspend operator fun invoke(): Any {
        val coroutine = ChannelLookupJob(delegate, trackId)
        return delegate.runWithDispatcher(coroutine, true, target)
    }
}
