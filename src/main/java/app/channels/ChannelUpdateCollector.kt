/*
 * Flow collectors that push emitted filter results and followed-channel lists into a shared
 * ChannelsViewModel. When listenForUpdates is set, both re-register the view model's follow
 * listener on the track manager and schedule a refresh before loading channels. A failed filter
 * result sets an error state and navigates back.
 */
package app.channels

import app.channel3.ChannelFilter as ChannelFilterModel
import app.model.state.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelFilterUpdateCollector(private val channelsViewModel: ChannelsViewModel) :
        FlowCollector<Result<ChannelFilterModel>> {
    override suspend fun emit(value: Result<ChannelFilterModel>) {
        when (value) {
            is Result.Success -> {
                val filter = value.value
                // A null title keeps the previously shown title.
                filter.title?.let { channelsViewModel.mutableFilterTitle.value = it }
                if (channelsViewModel.listenForUpdates) {
                    with(channelsViewModel) {
                        viewModelTrackManager().apply {
                            // Adding into a copied set and reassigning the result means a listener
                            // that is already present is not added twice.
                            listeners = listeners.toMutableSet().apply { add(getFollowListener) }
                            scheduleRefresh()
                        }
                    }
                }
                channelsViewModel.loadChannels(filter.channels)
            }
            is Result.Failure -> {
                // The error state is set before navigating back, so it is already published when
                // the screen is left.
                channelsViewModel.mutableOfflineState.value = ChannelErrorType.UNKNOWN_STYLE_FILTER
                channelsViewModel.navigation.navigateBack()
            }
        }
    }
}

internal class ChannelUpdateCollector(private val channelsViewModel: ChannelsViewModel) :
        FlowCollector<List<ChannelUIModel>> {
    override suspend fun emit(value: List<ChannelUIModel>) {
        channelsViewModel.logger.log("updating channels upon followed channels update")

        // Only the all-channels view loads the emitted list directly; any other filter stores it
        // in items and reloads the current channel list instead.
        if (channelsViewModel.followedChannels == AllChannelsFilter) {
            when {
                value.isEmpty() -> {
                    // No followed channels: show the empty state
                    channelsViewModel.channelList = emptyList()
                    channelsViewModel.pageCursor = emptyList()
                    channelsViewModel.mutableChannelsState.value = Empty
                }
                channelsViewModel.listenForUpdates -> {
                    with(channelsViewModel) {
                        viewModelTrackManager().apply {
                            listeners = listeners.toMutableSet().apply { add(getFollowListener) }
                            scheduleRefresh()
                        }
                    }
                    channelsViewModel.loadChannels(value)
                }
                else -> channelsViewModel.loadChannels(value)
            }
        } else {
            channelsViewModel.items = value
            channelsViewModel.channelList?.let { channelsViewModel.loadChannels(it) }
        }
    }
}
