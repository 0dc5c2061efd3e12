/*
 * When run in a coroutine scope, sends a single MainNavigation event for the given destination
 * through the manager.
 */
package app.sync2

import navigation.Destination

import kotlinx.coroutines.CoroutineScope

class NavigateMain(
    private val manager: InteractionEventManager,
    private val destination: Destination
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.notifyEvent(MainNavigation(destination))
    }


}
