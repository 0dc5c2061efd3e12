/*
 * Holds the email, provider name, token and display name from a social login.
 */
package app.auth4

data class SocialLoginInfo(
	val email: String,
	val provider: String,
	val token: String,
	val displayName: String,
)
