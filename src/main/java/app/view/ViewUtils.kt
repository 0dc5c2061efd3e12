/*
 * Turns the domain Channel and Show back into their DTOs, field by field in constructor order.
 * toShowDto reuses toChannelDto for each of the show's channels.
 */
package app.view

import app.channel3.Channel
import app.data.schedule.Show
import com.obrezo.framework.networking.dataTransferObjects.SimilarChannelDto
import com.obrezo.framework.shared.dto.ArtistDto
import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.ShowDto
import com.obrezo.framework.shared.dto.UpcomingEventDto

/** The server forms of a channel and a show, as the stored player context keeps them. */
object ViewUtils {
    /**
     * A missing key or name becomes an empty string, and image keys and values are stringified.
     * Similar-channel ids that don't parse as Long are dropped, so ["12", "x"] gives one
     * SimilarChannelDto(12), while a null list stays null.
     */
    fun toChannelDto(channel: Channel): ChannelDto = ChannelDto(
        channel.id, channel.key.orEmpty(), channel.name.orEmpty(),
        channel.images?.entries?.associate { (k, v) -> k.toString() to v.toString() }.orEmpty(),
        channel.assetId, channel.assetUrl, channel.channelDirector, channel.description,
        channel.similarChannels?.mapNotNull { it.toLongOrNull()?.let(::SimilarChannelDto) }, channel.adDfpUnitId, channel.channelFilterIds,
    )

    /**
     * Artists that aren't ArtistDto are filtered out, null channels become an empty list, dates go
     * out as toString, and the upcoming event's last field is null.
     */
    fun toShowDto(show: Show): ShowDto = ShowDto(
        show.id, show.parentShowId, show.name, show.artistsTagline, show.artists?.filterIsInstance<ArtistDto>(),
        show.description, show.descriptionHtml, show.assetId, show.channels.orEmpty().map(::toChannelDto),
        show.nextStartAt?.toString(), show.nextEndAt?.toString(), show.humanReadableSchedule.orEmpty().map { it.toString() },
        show.slug, show.following,
        show.upcomingEvent?.let { UpcomingEventDto(it.id, it.slug, it.startAt?.toString(), it.endAt?.toString(), it.duration, null) },
        show.images?.entries?.associate { (k, v) -> k to v.toString() }.orEmpty(),
    )
}
