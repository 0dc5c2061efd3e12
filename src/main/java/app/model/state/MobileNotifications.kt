package app.model.state

/**
 * Being a data class, equality compares both notificationType and message.
 */
data class MobileNotifications(
    val notificationType: ActionTask,
    val message: String
)
