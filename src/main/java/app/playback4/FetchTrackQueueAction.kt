/*
 * Fetches the scheduled event for a track queue in a single call, with no retry wrapper, and
 * passes the connection class by its name. On success it builds a ScheduledEvent whose tracks keep
 * the DTO order. Each track is converted with the event id as fallbackScheduledEventId. A failure
 * is passed on with its throwable.
 */
package app.playback4

import app.data.schedule.ScheduledEvent
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.ConnectionClass
import app.tracks.toTrack

internal suspend fun fetchTrackQueueAction(
    trackQueueRepository: TrackQueueRepository,
    trackQueueId: Long,
    connection: ConnectionClass,
): Result<ScheduledEvent> =
    when (val result = trackQueueRepository.apiService.getScheduledEvent(trackQueueId, connection.name)) {
        is Success -> {
            result.value.run {
                val scheduledEvent = ScheduledEvent(
                    id = result.value.id,
                    tracks = result.value.tracks.mapTo(ArrayList()) { trackWithContextDto ->
                        trackWithContextDto.toTrack(
                            fallbackScheduledEventId = result.value.id
                        )
                    }
                )
                Success(scheduledEvent)
            }
        }

        is Failure -> {
            Failure(result.throwable)
        }
    }
