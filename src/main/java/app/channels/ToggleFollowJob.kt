package app.channels

import app.billing.flow.NavigationUtils
import app.model.state.Failure
import app.model.state.Success

/**
 * Flips the follow state of the loaded channel, then reports the outcome on loadingLiveData and
 * the new state on channelLive.
 */
class ToggleFollowJob(private val viewModel:ChannelContextViewModel) {

    suspend operator fun invoke() {
        if (!viewModel.isLoadedChannelInitialized) return
        val loadingLiveData = viewModel.loadingLiveData
        val channelLiveData = viewModel.channelLive
        // A null follow state ends the job before any request, leaving both LiveData values
        // untouched.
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
                ChannelActionResult.UNFOLLOWED_CHANNEL
            } else {
                ChannelActionResult.FOLLOWED_CHANNEL
            }
            // The result is cleared right after it is set, so an observer that attaches later sees
            // null rather than the old result.
            loadingLiveData.setValue(null)
            NavigationUtils.popBackStackIfCurrent(viewModel.channelContextNavigation, viewModel.channelContextNavigation.second)
        } else if (result is Failure) {
            loadingLiveData.value  = if (isFollowed) {
                ChannelActionResult.FAILED_TO_UNFOLLOW
            } else {
                ChannelActionResult.FAILED_TO_FOLLOW
            }
            loadingLiveData.setValue(null)
            channelLiveData.setValue(null)
            channelLiveData.setValue(isFollowed)
        }
    }
}
