/*
 * Collects followed-channel updates into a ChannelUpdateCollector bound to this view model,
 * suspending while collection runs.
 */
package app.channels

suspend fun ChannelsViewModel.observeFollowedChannelsContinuation() {
        onFollowedChannelsUpdateUseCase().collect(ChannelUpdateCollector(
                channelsViewModel = this
        ))
    }
