package app.ui.actions

/** The add-email step's state: idle, submitting, or an error (AuthError). */
sealed class AuthResult

sealed class AuthStates : AuthResult() {
    object IDLE : AuthStates()
    object IN_PROGRESS : AuthStates()
}
