package app.channels

/** The outcome of a follow or unfollow from the channel sheet, shown once as a toast. */
enum class ChannelActionResult { Followed, Unfollowed, FailedToFollow, FailedToUnfollow }
