/*
 * Builds the routine for a radio channel by loading the channel's own routine from the repository
 * and, unless shows are turned off, putting the tracks of the channel's current scheduled events
 * ahead of it. Event data comes from two use cases in turn: first the current consecutive events,
 * then each event's authenticated calendar data. A failed routine load is reported to crash
 * analytics and returned as a failure, while failures during event loading only shrink the event
 * list.
 */
package app.di

import app.schedule.GetCurrentConsecutiveEventsForChannelUseCase
import app.cache2.Track
import app.analytics.CrashlyticsTracker
import app.cache2.RadioRoutine
import app.data.playback.PlaylistTrackRepository
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.AppFeatures

class GetRoutineForChannelUseCase(
    private val appFeatures: AppFeatures,
    private val routineRepository: PlaylistTrackRepository,
    private val getAuthenticatedCalendarDataUseCase: GetAuthenticatedCalendarDataUseCase,
    private val getCurrentConsecutiveEventsForChannelUseCase: GetCurrentConsecutiveEventsForChannelUseCase,
    forgetEventsMarkedSkippedUseCase: ForgetEventsMarkedSkippedUseCase,
    private val crashAnalytics: CrashlyticsTracker,
) {

    private val logger = TaggedLogger("GetRoutineForChannelUseCase")

    suspend fun getRoutineForChannel(channelId: Long): Result<RadioRoutine> {
        logger.info("Starting to load routine for channel: $channelId")

        val streamResult = routineRepository.getRadioRoutineForChannel(channelId)
        return when (streamResult) {
            is Success -> {
                val content = streamResult.value
                // When the feature flag turns shows off, no event lookups are made and the
                // repository routine is returned unchanged.
                if (appFeatures.showsDisabled) {
                    logger.info("Shows disabled, returning channel routine.")
                    return Success(content)
                }

                // Loads the calendar data of every current event that has a show id,
                // falling back to the event's start time for tracks without one
                val scheduledEvents = getCurrentConsecutiveEventsForChannelUseCase(channelId).getOrNull()
                    ?.mapNotNull { event ->
                        val eventId = event.eventId ?: return@mapNotNull null
                        // Events with a null id are dropped before this call, and so is any event
                        // whose calendar lookup fails, so one bad event does not stop the others.
                        // A failed events lookup gives an empty list.
                        getAuthenticatedCalendarDataUseCase(channelId, eventId).getOrNull()?.let { calendarEvent ->
                            calendarEvent.copy(
                                tracks = calendarEvent.tracks.mapTo(ArrayList()) { track ->
                                    track.copy(startsAt = track.startsAt ?: event.startTime)
                                }
                            )
                        }
                    } ?: emptyList()

                logger.info("Scheduled events size: ${scheduledEvents.size}")
                if (scheduledEvents.isEmpty()) {
                    logger.info("No current scheduled event. Returning channel routine.")
                    return Success(content)
                }

                // Event tracks come first, in event order, and the channel's own tracks follow.
                // For example, two events with 3 and 2 tracks plus a routine of 10 give 15 tracks,
                // the first five from the events.
                val tracks = scheduledEvents.flatMapTo(ArrayList<Track>()) { it.tracks }
                tracks.addAll(content.tracks)
                logger.info("Scheduled event is loaded with ${tracks.size} tracks.")
                Success(content.copy(tracks = tracks))
            }
            is Failure -> {
                // The throwable is recorded with the channel id as a parameter and then returned
                // in a fresh Failure, so callers get the same exception.
                val exception = streamResult.throwable
                val errorParams = mapOf("channelId" to channelId.toString())
                crashAnalytics.recordError(
                    exception, errorParams, "GetRoutineForChannelUseCase - getRadioRoutineForChannel"
                )
                Failure(exception)
            }
        }
    }

}
