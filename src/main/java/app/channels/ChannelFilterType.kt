package app.channels

/** Where a channel grid takes its channels from: a channel filter by key (ChannelFilter). */
abstract class ChannelFilterType
