package app.playback2

import notification.NotificationAction

/**
 * Pairs a playback action flag with the notification action built for it.
 */
data class ActionMapping(
    val flag: Long,
    val action: NotificationAction,
)
