/*
 * Holds the loaded channel with its playing, followed and live flags, and toString prints all
 * four.
 */
package app.channel

import app.channel3.Channel

data class ChannelDetailState(
    val channel: Channel,
    val isPlaying: Boolean,
    val isFollowed: Boolean,
    val isLive: Boolean
) : ChannelDetailUiState {
    override fun toString(): String =
        "ChannelDetail(channel=$channel, isPlaying=$isPlaying, isFollowed=$isFollowed, isLive=$isLive)"
}
