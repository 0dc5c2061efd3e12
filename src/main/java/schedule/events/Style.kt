package schedule.events

/**
 * Filter continuation identified only by its channel filter key string.
 */
data class Style(
    val channelFilterKey: String
) : GetChannelFiltersContinuation
