/*
 * Failure variant of SignInResult, carrying the throwable that caused it.
 */
package app.auth2

internal data class SignInError (
    val error: Throwable
) : SignInResult() {

    override fun toString() = "Error(error=$error)"
}
