package app.ui.actions

/** What a social sign-in screen shows: a spinner per provider, an error, or the signed-in session (AuthSuccess). */
sealed class AuthOutcome

/** No sign-in under way (also after a cancel). */
object LoginIdle : AuthOutcome()

/** Google sign-in under way (the Google button's spinner). */
object LoginLoading : AuthOutcome()

typealias GoogleSuccess = LoginLoading

typealias PasswordResetSuccess = LoginLoading

/** Facebook sign-in under way (the Facebook button's spinner). */
object LoginSuccess : AuthOutcome()

data class LoginFailure(val message: String?) : AuthOutcome()

/** The provider gave no email: the add-email screen was opened. */
object EmailPrompt : AuthOutcome()

/** The social identity belongs to another account. */
object AlreadyLinked : AuthOutcome()
