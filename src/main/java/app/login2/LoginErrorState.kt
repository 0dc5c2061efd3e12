/*
 * Login failure state holding a reason and an optional message, printed as Error(...).
 */
package app.login2

data class LoginErrorState(val error: LoginErrorReason, val message: String?) : LoginState() {
    override fun toString(): String {
        return "Error(error=$error, message=$message)"
    }
}
