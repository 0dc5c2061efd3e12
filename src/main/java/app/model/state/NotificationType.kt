package app.model.state

/** What a notification for the member is about: a player error, or the account being deactivated. */
enum class NotificationType { PLAYER_ENCOUNTERED_ERROR, ACCOUNT_DEACTIVATED }
