package app.tracks

import app.cache2.RadioRoutine
import app.cache2.Track
import app.cache2.TrackWithContext
import com.obrezo.framework.networking.dataTransferObjects.RadioRoutineDto
import org.joda.time.DateTime
import com.obrezo.framework.networking.dataTransferObjects.TrackDto
import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import mapping.toTrack as toTrackOfDto

/** A routine's track as the player queues it: the track fields, mapped as a plain track DTO maps them. */
fun TrackWithContextDto.toTrack(): Track =
    TrackDto(id, lengthSeconds, displayTitle, displayArtist, mix, contentAccessibility, content, votes, artist, images).toTrackOfDto()

/**
 * A routine's or event's track with its start time from starts_at, and the event id
 * given for tracks that carry no scheduled event of their own.
 */
fun TrackWithContextDto.toTrack(fallbackScheduledEventId: Long?): TrackWithContext = toTrack().let {
    TrackWithContext(
        null,
        expiresOn?.let(DateTime::parse), startsAt?.let(DateTime::parse), fallbackScheduledEventId,
        it.trackId, it.length, it.displayTitle, it.displayArtist, it.mix, it.contentAccessibility, it.content, it.allaLin, it.artist, it.profileMap,
    )
}

/** The channel routine of the API as the player keeps it; its tracks keep their start times. */
fun RadioRoutineDto.toRadioRoutineModel(): RadioRoutine = RadioRoutine(
    routineId, channelId, DateTime.parse(expiresOn), tracks.mapTo(ArrayList<Track>()) { it.toTrack(null) },
)
