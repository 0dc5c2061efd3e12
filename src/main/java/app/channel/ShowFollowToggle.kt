/*
 * Toggles following of the adapter item's show: checks its status, calls follow or unfollow, then
 * posts an effect with the show name or a failure object.
 */
package app.channel

import app.model.state.Failure
import app.model.state.Success

class ShowFollowToggle(private val showInteractor: ChannelFeedAdapter, private val viewModel: ChannelViewModel) {

    suspend operator fun invoke() {
        val show = showInteractor.item.show
        if (!viewModel.isFollowingShowUseCase(show)) {
            viewModel.channelSettingsLiveData.value = when(viewModel.followShowUseCase.followShow(show)) {
                is Success -> ShowFollowedEffect(show.name)
                is Failure -> ShowFollowFailure
            }
        } else {
            viewModel.channelSettingsLiveData.value = when (viewModel.unfollowShowUseCase.unfollowShow(show)) {
                is Success -> ShowUnfollowedEffect(show.name)
                is Failure -> ShowUnfollowFailure
            }
        }
        // Cleared after either branch so the LiveData does not hold the effect as its current
        // value.
        viewModel.channelSettingsLiveData.value = null
    }
}
