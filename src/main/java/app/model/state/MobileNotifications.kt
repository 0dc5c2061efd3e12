/*
 * Pairs a notification type, imported under the alias ActionTask, with message text.
 */
package app.model.state

import app.model.state.NotificationType as ActionTask

data class MobileNotifications(
    val notificationType: ActionTask,
    val message: String
)
