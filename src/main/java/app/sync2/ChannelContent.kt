/*
 * Wraps a Channel as interaction content, the kind a ContentListened event carries.
 */
package app.sync2

import app.channel3.Channel

data class ChannelContent(val channel: Channel): InteractionContent
