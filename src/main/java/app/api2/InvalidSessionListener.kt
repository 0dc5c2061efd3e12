package app.api2

import app.member.InvalidSessionState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Told by InvalidSessionInterceptor when the server answers 403 `Invalid Session`.
 */
class InvalidSessionListener {
    val state = MutableStateFlow(InvalidSessionState.IDLE)
}
