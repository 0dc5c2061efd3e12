/*
 * Success variant of SignInResult, holding the token passed into SocialLoginInfo.
 */
package app.auth2

internal data class SignInSuccess (val token: String) : SignInResult() {

    override fun toString() = "Success(token=$token)"
}
