/*
 * Player context for a show episode that can be turned into a ShowEpisode playback record.
 */
package player

import app.cache2.ShowEpisode
import app.data.schedule.Episode
import app.data.schedule.Show

data class ShowPlayerContextInfo(
    val show: Show,
    val episode: Episode
) : PlayerContextInfo(PlayerKind.Show) {

    /**
     * channelId comes from the show's first channel and is null when the show has none.
     */
    fun toPlaybackInfo() = ShowEpisode(
        show = show,
        episode = episode,
        channelId = show.firstChannel?.id
    )
}
