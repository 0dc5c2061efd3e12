/*
 * Pairs a playback action flag with the notification action it triggers.
 */
package app.playback2

import androidx.core.app.NotificationCompat.Action as NotificationAction

data class ActionMapping(
    val flag: Long,
    val action: NotificationAction,
)
