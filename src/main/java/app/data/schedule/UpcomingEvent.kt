package app.data.schedule

import app.cache2.ShowEpisode
import app.cache2.Track
import org.joda.time.DateTime
import player.PlayerKind

/**
 * UpcomingEvent represents a scheduled airing of a show.
 *
 * @property startAt The scheduled start time of the event.
 * @property endAt The scheduled end time of the event.
 * @property duration The duration of the event.
 * @property id Identifier of the event.
 * @property slug Slug of the event.
 * @property show Associated show information.
 */
data class UpcomingEvent(
    val startAt: DateTime?,
    val endAt: DateTime?,
    val duration: Int?,
    val id: Long?,
    val slug: String?,
    val show: Show
) {
    /**
     * The show's artist tagline without a leading "with" or "presented by".
     */
    val presenter: String?
        get() {
            // Strips only a leading "with" or "presented by" and the whitespace after it, so "with
            // DJ X" becomes "DJ X"; a null tagline gives a null presenter.
            val regex = Regex("^(?:[wW]ith|[Pp]resented\\s+[Bb]y)\\s*")
            return show.artistsTagline?.replace(regex, "")
        }

    /**
     * Presenter and show name, joined by " - " when both are present.
     */
    val displayTitle: String
        get() =
            buildString {
                append(presenter ?: "")
                append(show.name ?: "")
                if (!presenter.isNullOrEmpty() && !show.name.isNullOrEmpty()) {
                    // The separator goes right after the presenter, so "DJ X" and "Night" give "DJ
                    // X - Night"; with no presenter or an empty name, nothing is inserted.
                    insert(presenter?.length ?: 0, " - ")
                }
            }

    // Builds a playable show episode from this event, with the given track as its only track.
    fun toPlaybackItem(track: Track): ShowEpisode =
        ShowEpisode(
            show = show,
            episode = Episode(
                slug = slug,
                startAt = startAt,
                artistsTagline = show.artistsTagline,
                tracks = listOf(track.withContext(PlayerKind.Radio, startAt)),
                isFree = false,
            ),
            channelId = show.firstChannel?.id
        )
}
