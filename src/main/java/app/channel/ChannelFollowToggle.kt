/*
 * Toggles whether the current channel is followed: reads its followed flag, updates view state,
 * calls follow or unfollow, then posts a one-shot result to the settings LiveData.
 */
package app.channel

import app.model.state.Failure
import app.model.state.Success

class ChannelFollowToggle(private val viewModel: ChannelViewModel) {
    suspend operator fun invoke() {
        // A null flag ends the toggle early, with no state change and no request made.
        val unfollowedState = viewModel.isChannelFollowedUseCase.repository.isChannelFollowed(viewModel.channel) ?: return
        // State is updated before the follow or unfollow request, with 1 here and 2 on failure.
        viewModel.updateState(StateCopyFunction(unfollowedState, 1))
        val result = if (unfollowedState) viewModel.unfollowChannelUseCase.unfollowChannel(viewModel.channel) else viewModel.followChannelUseCase.followChannel(viewModel.channel)
        when(result) {
            is Success -> {
                if (unfollowedState) viewModel.channelSettingsLiveData.value =
                    ChannelFollowedEffect(viewModel.channel.name) else viewModel.channelSettingsLiveData.value =
                    FindChannelByKeyContinuation(viewModel.channel.name)
                // Resetting to null right after posting stops the LiveData from holding the effect
                // as its current value.
                viewModel.channelSettingsLiveData.value = null
            }
            is Failure -> {
                viewModel.updateState(StateCopyFunction(unfollowedState, 2))
                if (unfollowedState) viewModel.channelSettingsLiveData.value =
                    BaseViewModel else viewModel.channelSettingsLiveData.value =
                    FindChannelByIdContinuation
                viewModel.channelSettingsLiveData.value = null
            }
        }
    }
}
