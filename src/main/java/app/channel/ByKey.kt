/*
 * Names a channel by its string key, as a ChannelReference.
 */
package app.channel

data class ByKey(
    val key: String
) : ChannelReference
