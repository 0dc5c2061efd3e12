package app.member

/** Whether the server has rejected the member session (403 `Invalid Session`). */
enum class InvalidSessionState { IDLE, DETECTED }
