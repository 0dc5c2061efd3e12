/*
 * Collects filter updates for the given key into a ChannelFilterUpdateCollector bound to this view
 * model.
 */
package app.channels

suspend fun ChannelsViewModel.observeChannelFilterContinuation(filterKey: String) =
        onChannelFilterUpdateUseCase(filterKey).collect(ChannelFilterUpdateCollector(
                channelsViewModel = this
        ))
