package app.player3

/** A playback error the player shows as a message. */
enum class ErrorMessage { AUTH_ERROR, SUBSCRIPTION_ERROR, PLAYBACK_ERROR }
