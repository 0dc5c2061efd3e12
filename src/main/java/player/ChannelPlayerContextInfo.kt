/*
 * Player context for radio playback: a channel plus an optional browse filter and routine.
 */
package player

import app.browse.BrowseFilter
import app.cache2.RadioRoutine
import app.channel3.Channel

data class ChannelPlayerContextInfo(
    val channel: Channel,
    val channelListContext: BrowseFilter? = null,
    val routine: RadioRoutine? = null
) : PlayerContextInfo(PlayerKind.Radio)
