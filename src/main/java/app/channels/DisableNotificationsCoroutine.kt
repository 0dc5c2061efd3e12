/*
 * Turns notifications off and resyncs followed channels; does nothing if no channel list is loaded
 * yet.
 */
package app.channels

import app.notifications.NotificationState

internal suspend fun ChannelsScreenViewModel.disableNotificationsCoroutine() {
    val repository = channelList ?: return
    state.k(NotificationState.OFF)
    updateFollowedChannelsUseCase.updateFollowedChannels(repository)
    refreshFollowedChannels()
}
