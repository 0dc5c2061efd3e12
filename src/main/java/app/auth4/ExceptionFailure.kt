/*
 * Carries the exception from a failed sign-in, usable as either result type.
 */
package app.auth4

data class ExceptionFailure(val error: Exception): SocialSignInResult(), SignInProviderResult {

	override fun toString(): String = "Error(error=$error)"
}
