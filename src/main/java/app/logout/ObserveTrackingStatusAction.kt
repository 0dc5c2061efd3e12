/*
 * Sends each non-null status built from the primary session to onTrackingStatusChanged, skipping
 * emissions that have no member session.
 */
package app.logout

import app.debug.TrackingStatusHolder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ObserveTrackingStatusAction(private val statusHolder: TrackingStatusHolder) {
    suspend operator fun invoke() {
        // Unlike the listening observer, this one compares statuses with equals, so an equal
        // status is never sent twice in a row.
        statusHolder.sessionRepository.primary
            .map { (memberSession, trackingAccess) ->
                memberSession?.invoke(trackingAccess)
            }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { status -> statusHolder.onTrackingStatusChanged(status) }
    }
}
