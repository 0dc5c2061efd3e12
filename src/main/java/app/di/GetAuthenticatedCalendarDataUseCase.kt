package app.di

import app.data.schedule.ScheduledEvent
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.ConnectionClass
import app.analytics.CrashlyticsTracker
import app.model.state.ObservableState
import app.util.retryWithDefaults

class GetAuthenticatedCalendarDataUseCase(
	private val authenticatedCalendarDataRepository: RestfulDataSourceProvider,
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
		// Falls back to WIFI when no connection class has been observed yet.
		val networkType = connectionClassStream.value ?: DEFAULT_NETWORK_TYPE
		// A null event skips the network call and returns Success(null).
		if (eventId == null) return Success(null)
		val result = retryWithDefaults {
			authenticatedCalendarDataRepository.dataSource.fetchTrackQueue(
				eventId,
				networkType,
			)
		}
		return when (result) {
			is Success -> Success(result.value)
			is Failure -> {
				crashAnalytics.recordException(
					result.throwable,
					mapOf("channelId" to channelId.toString(), "eventId" to eventId.toString()),
					"GetAuthenticatedCalendarDataUseCase",
				)
				Failure(result.throwable)
			}
		}
	}
}
