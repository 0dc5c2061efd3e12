package app.ui.actions

/**
 * Result representing an error in authentication with an error message.
 */
data class AuthError(val message: String?) : AuthResult() {

    /**
     * Prints as "Error" rather than the class name; message may be null.
     */
    override fun toString(): String = "Error(message=$message)"
}
