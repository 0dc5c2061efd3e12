/*
 * Flips the follow state of a ChannelContextViewModel's loaded channel. It reads the current
 * state, calls follow or unfollow, and reports the outcome through loadingLiveData and
 * channelLiveData.
 */
package app.channels

import app.billing.flow.NavigationUtils
import app.model.state.Failure
import app.model.state.Success

class ToggleFollowJob(private val viewModel:ChannelContextViewModel) {

    suspend operator fun invoke() {
        if (!viewModel.isLoadedChannelInitialized) return
        val loadingLiveData = viewModel.loadingLiveData
        val channelLiveData = viewModel.channelLiveData
        // Nothing happens when no channel is loaded or the repository has no follow state for it.
        val isFollowed = viewModel.isChannelFollowedUseCase.repository.isFollowed(viewModel.loadedChannel)?:return
        val result = if (!isFollowed) {
            viewModel.followChannelUseCase.followChannel(viewModel.loadedChannel)
        } else {
            viewModel.unfollowChannelUseCase.unfollowChannel(viewModel.loadedChannel)
        }
        if (result is Success) {
            val value = result.value
            channelLiveData.value = !isFollowed
            loadingLiveData.value = if (isFollowed) {
                ChannelActionResult.Unfollowed
            } else {
                ChannelActionResult.Followed
            }
            // Each action result is followed by null, so it is posted once and then cleared.
            loadingLiveData.setValue(null)
            NavigationUtils.popIfCurrent(viewModel.channelContextNavigation, viewModel.channelContextNavigation.navController)
        } else if (result is Failure) {
            loadingLiveData.value  = if (isFollowed) {
                ChannelActionResult.FailedToUnfollow
            } else {
                ChannelActionResult.FailedToFollow
            }
            loadingLiveData.setValue(null)
            // Null then the old value gives observers two emissions that end on the unchanged
            // state.
            channelLiveData.setValue(null)
            channelLiveData.setValue(isFollowed)
        }
    }
}
