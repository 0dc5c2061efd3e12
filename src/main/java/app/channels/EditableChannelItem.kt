/*
 * Channel session entry carrying only its channel, with no follow state.
 */
package app.channels

import app.channel3.Channel

data class EditableChannelItem(
    val channel: Channel,
) : ChannelSession()
