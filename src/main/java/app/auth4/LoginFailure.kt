/*
 * Social login result wrapping any Throwable, printed as Error(error=...).
 */
package app.auth4

data class LoginFailure(val error: Throwable): SocialLoginResult() {

	override fun toString(): String = "Error(error=$error)"
}
