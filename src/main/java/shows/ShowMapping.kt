/*
 * Converts server DTOs for shows, events and episodes into the app's models. toShow copies fields
 * across and converts channels and time strings. Its upcoming event gets a show built without an
 * event. toEpisode rebuilds each track as a TrackDto, converts it with toTrack, then attaches its
 * player kind and start time.
 */
package shows

import app.channel3.Channel
import app.data.schedule.Episode
import app.data.schedule.Show
import app.data.schedule.UpcomingEvent
import com.obrezo.framework.networking.dataTransferObjects.TrackDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.ShowDto
import com.obrezo.framework.shared.dto.UpcomingEventDto
import mapping.toTrack
import org.joda.time.DateTime
import player.PlayerKind

/**
 * A show from its server form; a time that does not parse becomes null.
 */
internal fun ShowDto.toShow(): Show =
    Show(
        id,
        parentShowId,
        name,
        artistsTagline,
        artists?.let { ArrayList<Any>(it) },
        description,
        descriptionHtml,
        assetId,
        channels.map {
            // Similar channels are kept only as their ids, turned into strings.
            Channel(
                it.id, it.key, it.name, it.images, it.assetId, it.assetUrl, it.channelDirector, it.description,
                it.similarChannels?.map { similar -> similar.similarChannelId.toString() }, it.adDfpUnitId, it.channelFilterIds,
            )
        },
        nextStartAt.toDateTime(),
        nextEndAt.toDateTime(),
        humanReadableSchedule,
        slug,
        following,
        upcomingEvent?.let { event -> event.toUpcomingEvent(toShowWithoutEvent()) },
        images,
    )

/**
 * Clearing upcomingEvent before converting means the nested show has no event, so toShow calls
 * toUpcomingEvent at most once per show and the show does not recurse into itself.
 */
private fun ShowDto.toShowWithoutEvent(): Show = copy(upcomingEvent = null).toShow()

/**
 * An event of [show]; [show] defaults to the event's own.
 */
internal fun UpcomingEventDto.toUpcomingEvent(show: Show): UpcomingEvent =
    UpcomingEvent(startAt.toDateTime(), endAt.toDateTime(), duration, id, slug, show)

/**
 * A null, or text that DateTime.parse rejects, becomes null instead of throwing.
 */
private fun String?.toDateTime(): DateTime? = this?.let { runCatching { DateTime.parse(it) }.getOrNull() }

/**
 * An episode from its server form, its tracks in their player context; not free unless it says so.
 */
internal fun EpisodeDto.toEpisode(): Episode =
    Episode(
        slug,
        startAt.toDateTime(),
        artistsTagline,
        tracks.map {
            // playerContext is matched to a PlayerKind name, ignoring case. No match, or a null
            // context, leaves the kind null.
            TrackDto(it.id, it.lengthSeconds, it.displayTitle, it.displayArtist, it.mix, it.contentAccessibility, it.content, it.votes, it.artist, it.images)
                .toTrack()
                .withContext(PlayerKind.entries.firstOrNull { kind -> kind.name.equals(it.playerContext, ignoreCase = true) }, it.startsAt.toDateTime())
        },
        free == true,
    )
