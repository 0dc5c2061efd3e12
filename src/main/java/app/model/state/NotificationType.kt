package app.model.state

/** What the server's mobile notification is: an announcement with a message, or a required update. */
enum class NotificationType { ANNOUNCEMENT, FORCED_UPDATE }
