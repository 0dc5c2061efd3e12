package app.auth4

data class ExceptionFailure(val error: Exception): SocialSignInResult() {

	/**
	 * Prints "Error" rather than the class name.
	 */
	override fun toString(): String = "Error(error=$error)"
}
