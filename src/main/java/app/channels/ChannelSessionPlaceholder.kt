package app.channels

/** The leading row of the channel grid that holds the premium upsell banner instead of a channel. */
object ChannelSessionPlaceholder : ChannelSession()
