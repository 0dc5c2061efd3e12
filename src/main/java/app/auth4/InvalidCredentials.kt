/*
 * Login result keeping the rejected email and password; its text masks the password.
 */
package app.auth4

data class InvalidCredentials(val email: String, val password: String): LoginResult() {

	override fun toString(): String = "InvalidEmailOrPassword(email=$email, password=****)"
}
