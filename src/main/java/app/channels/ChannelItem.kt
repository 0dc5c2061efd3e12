/*
 * Channel list entry pairing a channel with its follow and now-playing state.
 */
package app.channels

import app.channel3.Channel
import app.nowplaying.PainterResources

data class ChannelItem(
    val channel: Channel,
    val isFollowed: Boolean,
    val nowPlayingInfo: PainterResources
) : ChannelSession()
