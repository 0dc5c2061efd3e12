package app.radio

import app.data.schedule.Episode
import app.data.schedule.Show
import org.joda.time.Duration

/**
 * One episode row of the show detail screen (EpisodesAdapter): the episode, its show, the texts of
 * the row and whether the player plays it.
 */
data class EpisodeInfo(
    val episode: Episode,
    val show: Show,
    val title: String?,
    val artistsTagline: String?,
    val dateAired: String?,
    val duration: Duration?,
    val contentState: EpisodePlayState
)

/** Ordinal 0 shows the pause icon, 1 the play icon (EpisodesAdapter). */
enum class EpisodePlayState { Playing, Paused }
