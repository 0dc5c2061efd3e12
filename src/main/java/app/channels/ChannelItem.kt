package app.channels

import app.channel3.Channel

/**
 * Session entry that pairs a channel with its follow state and now-playing info.
 */
data class ChannelItem(
    val channel: Channel,
    val isFollowed: Boolean,
    val nowPlayingInfo: NowPlayingInfo
) : ChannelSession()
