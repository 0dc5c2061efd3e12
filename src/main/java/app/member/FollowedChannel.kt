package app.member

/** A channel in a member's favourites, at [position] (0 first) of their own order. */
data class FollowedChannel(val channelId: Long, val position: Long)
