/*
 * Pairs a show with one episode and an optional channel id.
 */
package app.cache2

import app.data.schedule.Episode
import app.data.schedule.Show

data class ShowEpisode(
	val show: Show,
	val episode: Episode,
	val channelId: Long?
)
