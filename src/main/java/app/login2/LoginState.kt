package app.login2

/** The email login screen's state, observed by authui.LoginStateHandler (kind 0). */
sealed class LoginState

/** A login request is under way (earlier errors are cleared). */
object LoginUiStateIdle : LoginState()

/** The login was not sent: the flagged fields are empty. */
data class EmptyFieldsState(val emailError: Boolean, val passwordError: Boolean) : LoginState()

/** Why a login failed; the handler picks its message by this order. */
enum class LoginErrorReason { INVALID_EMAIL_OR_PASSWORD, COULD_NOT_LOGIN, COULD_NOT_CONNECT_TO_SERVER }
