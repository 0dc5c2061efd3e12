/*
 * Sets notification state to ON, then refreshes the followed channels.
 */
package app.channels

import app.notifications.NotificationState

internal suspend fun ChannelsScreenViewModel.enableNotificationsCoroutine() {
    state.k(NotificationState.ON)
    refreshFollowedChannels()
}
