/*
 * Bundles a channel with its current event, current track and follow state.
 */
package app.cache2

import app.channel3.Channel
import app.data.schedule.UpcomingEvent

data class ChannelWithTrackInfo(
	val channel: Channel,
	val currentEvent: UpcomingEvent?,
	val channelCurrentTrack: ChannelCurrentTrack?,
	val isFollowed: Boolean
)
