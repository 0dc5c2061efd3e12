package app.channels

import app.member.FollowedChannelsManager

/**
 * Whether the member follows any channel (the channels tabs open on Followed then) or a given one
 * (the follow buttons).
 */
internal class HaveFollowedChannelsUseCase(val repository: FollowedChannelsManager) {
    /** The same manager, under the name the channel detail reads it by. */
    val followRepository: FollowedChannelsManager get() = repository
}
