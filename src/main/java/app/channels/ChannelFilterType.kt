package app.channels

/** Where a channel grid takes its channels from: a channel filter by key (ChannelFilter). */
abstract class ChannelFilterType

/** The member's followed channels, in their saved order. */
object FollowedChannels : ChannelFilterType()
