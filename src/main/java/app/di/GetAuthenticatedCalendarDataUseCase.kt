/*
 * Looks up the scheduled event for an event id through retryWithDefaults, passing the current
 * connection class, or WIFI when the stream holds none. Failures are sent to crash analytics,
 * tagged with both ids, and then returned.
 */
package app.di

import app.data.schedule.ScheduledEvent
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.ConnectionClass
import app.analytics.CrashlyticsTracker
import app.model.state.ObservableState
import app.parcel.retryWithDefaults
import app.playback4.TrackQueueRepository
import app.playback4.fetchTrackQueueAction

class GetAuthenticatedCalendarDataUseCase(
	private val authenticatedCalendarDataRepository: TrackQueueRepository,
	private val connectionClassStream: ObservableState<ConnectionClass?>,
	private val crashAnalytics: CrashlyticsTracker,
) {
	companion object {
		@JvmField
		val DEFAULT_NETWORK_TYPE = ConnectionClass.WIFI
	}

	suspend operator fun invoke(
		channelId: Long?,
		eventId: Long?,
	): Result<ScheduledEvent?> {
		val networkType = connectionClassStream.getValue() ?: DEFAULT_NETWORK_TYPE
		// A null eventId returns Success(null) without a network call. The connection class is
		// read before this check either way.
		if (eventId == null) return Success(null)
		val result = retryWithDefaults {
			fetchTrackQueueAction(authenticatedCalendarDataRepository, eventId, networkType)
		}
		return when (result) {
			is Success -> Success(result.value)
			is Failure -> {
				crashAnalytics.recordError(
					result.throwable,
					mapOf("channelId" to channelId.toString(), "eventId" to eventId.toString()),
					"GetAuthenticatedCalendarDataUseCase",
				)
				Failure(result.throwable)
			}
		}
	}
}
