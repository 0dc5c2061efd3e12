/*
 * Follows or unfollows a channel, playlist or show through the matching use case, then sets the
 * view model's followed flag and publishes a followResult carrying the requested action and a
 * success flag. On success the flag takes the requested value, and on failure it takes the
 * opposite of follow.
 */
package app.player3

import app.model.state.Failure
import app.model.state.Success

/**
 * Follows or unfollows the given target and publishes the outcome.
 */
class FollowToggleCollector(
    private val viewModel: ExpandedPlayerViewModel,
    private val follow: Boolean,
    private val target: PlaybackTarget,
) {
    suspend operator fun invoke() {
        // Any other PlaybackTarget subtype throws NoWhenBranchMatchedException before any use case
        // runs or any state changes.
        val result = when (target) {
            is ChannelTarget -> if (follow) viewModel.followChannelUseCase.followChannel(target.channel)
                                else viewModel.unfollowChannelUseCase.unfollowChannel(target.channel)
            is PlaylistTarget -> if (follow) viewModel.followPlaylistUseCase.followPlaylist(target.playlist)
                                 else viewModel.unfollowPlaylistUseCase.unfollowPlaylist(target.playlist)
            is ShowTarget -> if (follow) viewModel.followShowUseCase.followShow(target.show)
                             else viewModel.unfollowShowUseCase.unfollowShow(target.show)
            else -> throw NoWhenBranchMatchedException()
        }
        // Channel and playlist targets share the channel flag, and only ShowTarget updates the
        // show flag; for example, successfully unfollowing a playlist calls
        // setChannelFollowed(false).
        if (result is Success) {
            // Commit the new follow state and report success.
            if (target is ShowTarget) viewModel.setShowFollowed(follow)
            else viewModel.setChannelFollowed(follow)

            viewModel.publish(ExpandedPlayerViewModel.followResult(viewModel, target, follow, true))
        }
        if (result is Failure) {
            // Revert to the previous follow state and report the failure.
            if (target is ShowTarget) viewModel.setShowFollowed(!follow)
            else viewModel.setChannelFollowed(!follow)

            viewModel.publish(ExpandedPlayerViewModel.followResult(viewModel, target, follow, false))
        }
    }
}
