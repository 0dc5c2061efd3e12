package app.channels

/** What the channels tabs screen is doing: loading its tabs, or the tab it opened on. */
sealed interface ChannelsEvent

/** The tabs are being chosen. */
data object LoadFilteredChannels : ChannelsEvent
