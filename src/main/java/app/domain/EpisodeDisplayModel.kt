package app.domain

import app.data.schedule.Episode
import app.data.schedule.Show
import app.radio.EpisodeInfo
import app.radio.EpisodePlayState
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat

/**
 * The episode's row: titled by the show, aired on its start date, lasting as long as its tracks
 * (null when no track has a length).
 */
fun Episode.toDisplayModel(show: Show, state: EpisodePlayState): EpisodeInfo {
    val lengths = tracks.mapNotNull { it.length }
    val duration = if (lengths.isEmpty()) null else lengths.fold(Duration.ZERO) { sum, length -> sum.plus(length) }
    return EpisodeInfo(this, show, show.name, artistsTagline, startAt?.toString(DateTimeFormat.mediumDate()), duration, state)
}
