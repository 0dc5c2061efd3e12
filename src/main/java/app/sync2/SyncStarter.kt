/*
 * Launches four coroutines in scope, two StateCollectors, a channel action and a content observer,
 * and returns without waiting.
 */
package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncStarter(private val scope: CoroutineScope, private val owner: InteractionEventManager) {
    fun start() {
        // state collectors
        scope.launch { owner.mediaInfoMonitor.mediaInfoState.collect(StateCollector(owner, 1)) }
        scope.launch { owner.trackVoteManager.upvotesFlow.collect(StateCollector(owner, 0)) }

        @Suppress("UNCHECKED_CAST")
        scope.launch(block = LaunchChannelsAction(owner, null) as suspend CoroutineScope.() -> Unit)
        scope.launch {
            val contentHolder = owner.contentHolder
            // Launched in scope, not as a child of the outer coroutine, which joins to wait for
            // it.
            scope.launch {
                ObserveContentChanges(contentHolder, contentHolder.manager as InteractionEventManager)(this)
            }.join()
        }
    }
}
