/*
 * Begins monitoring for a given filter. It stores the flags, sets Loading, and replaces any
 * pending observation job with a new one that collects followed-channel updates. It then loads
 * either all followed channels or the single keyed filter.
 */
package app.channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun ChannelsViewModel.startMonitoringContinuation(scope: CoroutineScope, followedChannels: ChannelFilterType) {
        listenForUpdates = shouldDisplayNowPlayingInfoUseCase()
        this@startMonitoringContinuation.followedChannels = followedChannels

        mutableChannelsState.value = Loading

        cancelPending()

        logger.log("Starting to monitor followed channels updates")

        pendingJob?.cancel()
        pendingJob = scope.launch {
            observeFollowedChannelsContinuation()
        }

        // A null filter still starts observation but loads nothing.
        when (this@startMonitoringContinuation.followedChannels) {
            AllChannelsFilter ->  {
                loadFollowedChannels()
            }
            is ChannelFilter ->  selectChannel(key = (this@startMonitoringContinuation.followedChannels as ChannelFilter).key)
            null -> {}
        }
    }
