/*
 * Sends the loaded channel list for followed-channel updating, if one is loaded.
 */
package app.channels

internal suspend fun ChannelsScreenViewModel.updateFollowedChannelsCoroutine() {
    val repository = channelList ?: return
    updateFollowedChannelsUseCase.updateFollowedChannels(repository)
}
