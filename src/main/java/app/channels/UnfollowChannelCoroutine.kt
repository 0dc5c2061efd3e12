/*
 * Unfollows the loaded channel matching channelId; returns quietly if no list is loaded or nothing
 * matches.
 */
package app.channels

internal suspend fun ChannelsScreenViewModel.unfollowChannelCoroutine(channelId: Long) {
    val channels = channelList ?: return
    val channel = channels.firstOrNull { it.id == channelId } ?: return
    unfollowChannelUseCase.unfollowChannel(channel)
}
