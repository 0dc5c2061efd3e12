/*
 * Wraps a ChannelLookupCoroutine for trackId and runs it through the navigator's runWithDispatcher
 * with true and the BrowseFilter, returning whatever that yields.
 */
package app.di

import app.ads.client.Navigator
import app.browse.BrowseFilter

class ChannelLookupLauncher(
    private val delegate: Navigator,
    private val target: BrowseFilter,
    private val trackId: String
) {

    suspend operator fun invoke(): Any {
        val coroutine = ChannelLookupCoroutine(delegate, trackId)
        return delegate.runWithDispatcher(coroutine, true, target)
    }
}
