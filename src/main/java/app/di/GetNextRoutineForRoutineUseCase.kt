/*
 * Loads a routine by the given routine's id and, when a feature flag is on, puts tracks from the
 * channel's current scheduled events in front of it. The load runs on the data source's own
 * dispatcher. A failure is recorded to crash analytics with the routine id and passed on. With the
 * flag on, each current event that has an id is looked up for calendar data. Event tracks without
 * a start time take that event's start time. Event tracks come first, in event order, followed by
 * the routine's own tracks.
 */
package app.di

import app.analytics.CrashlyticsTracker
import app.cache2.RadioRoutine
import app.cache2.Track
import app.data.playback.PlaylistTrackRepository
import app.schedule.GetCurrentConsecutiveEventsForChannelUseCase
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.AppFeatures
import kotlinx.coroutines.withContext

class GetNextRoutineForRoutineUseCase(
    private val routineRepository: PlaylistTrackRepository,
    private val appFeatures: AppFeatures,
    private val crashAnalytics: CrashlyticsTracker,
    private val getAuthenticatedCalendarDataUseCase: GetAuthenticatedCalendarDataUseCase,
    private val getCurrentConsecutiveEventsForChannelUseCase: GetCurrentConsecutiveEventsForChannelUseCase
){
    private val logger = TaggedLogger("GetNextRoutineForRoutineUseCase")

    suspend operator fun invoke(showRoutine: RadioRoutine): Result<RadioRoutine> {
        logger.info("Load routine for channel routine. channelId: ${showRoutine.channelId}")
        val routineId = showRoutine.routineId

        val routineDataSource = routineRepository.routineDataSource
        // The load is switched to the dispatcher the data source exposes; the caller continues on
        // its own context once the result is back.
        val result = withContext(routineDataSource.dispatcher) {
            routineDataSource.loadRoutine(routineId)
        }
        return when (result) {
            is Success ->{
                val routine = result.value
                if (appFeatures.isRoutineFreeClientSwitchesOnSameRoutine) {
                    // Each scheduled event contributes its tracks, falling back to the event's start time.
                    val scheduledEvents = getCurrentConsecutiveEventsForChannelUseCase(showRoutine.channelId)
                        .getOrNull()
                        ?.mapNotNull { event ->
                            val eventId = event.eventId ?: return@mapNotNull null
                            getAuthenticatedCalendarDataUseCase(showRoutine.channelId, eventId)
                                .getOrNull()
                                ?.let { calendarEvent ->
                                    calendarEvent.copy(tracks = calendarEvent.tracks.mapTo(ArrayList()) { track ->
                                        track.copy(startsAt = track.startsAt ?: event.startTime)
                                    })
                                }
                        }
                        ?: emptyList()
                    logger.info("Scheduled events size: ${scheduledEvents.size}")
                    // Events with no id, or whose calendar lookup fails, are dropped; if none
                    // remain, or the event lookup itself fails, the loaded routine is returned
                    // unchanged.
                    if (scheduledEvents.isEmpty()) {
                        logger.info("No current scheduled event. Returning channel routine.")
                        return Success(routine)
                    }
                    val tracks = ArrayList<Track>()
                    for (scheduledEvent in scheduledEvents) {
                        tracks.addAll(scheduledEvent.tracks)
                    }
                    // Example: two events with 3 and 2 tracks and a routine with 10 tracks give 15
                    // tracks, the 5 event tracks first.
                    tracks.addAll(routine.tracks)
                    logger.info("Scheduled event is loaded with ${tracks.size} tracks.")
                    return Success(routine.copy(tracks = tracks))
                }

                Success(routine)
            }
            is Failure -> {
                // The error is recorded and the same throwable is returned in a new Failure, so
                // callers still see the original cause.
                crashAnalytics.recordError(result.throwable, mapOf("routineId" to showRoutine.routineId.toString()), "GetNextRoutineForRoutineUseCase")
                Failure(result.throwable)
            }
        }
    }
}
