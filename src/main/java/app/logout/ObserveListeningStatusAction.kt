/*
 * Sends the status built from each primary session emission to onListeningStatusChanged, including
 * null when there is no member session.
 */
package app.logout

import app.debug.UseCaseRunner
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ObserveListeningStatusAction(private val sessionHolder: UseCaseRunner) {
    suspend operator fun invoke() {
        // Repeats are dropped by identity, not equality, so a new but equal status still reaches
        // the callback.
        sessionHolder.sessionRepository.primary
            .map { (memberSession, trackingAccess) ->
                memberSession?.invoke(trackingAccess)
            }
            .distinctUntilChanged { previous, current -> previous === current }
            .collect { status -> sessionHolder.onListeningStatusChanged(status) }
    }
}
