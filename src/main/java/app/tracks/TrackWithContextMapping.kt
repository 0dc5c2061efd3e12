package app.tracks

import app.cache2.Track
import com.obrezo.framework.networking.dataTransferObjects.TrackDto
import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import mapping.toTrack as toTrackOfDto

/** A routine's track as the player queues it: the track fields, mapped as a plain track DTO maps them. */
fun TrackWithContextDto.toTrack(): Track =
    TrackDto(id, lengthSeconds, displayTitle, displayArtist, mix, contentAccessibility, content, votes, artist, images).toTrackOfDto()
