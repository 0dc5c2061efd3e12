/*
 * Sign-up failure: a Throwable plus a flag for an occupied email.
 */
package app.auth4

data class SignUpError(
	val isEmailOccupiedError: Boolean,
	val error: Throwable
): SignUpResult() {

	/**
	 * Mixes both fields, so instances that are equal hash alike.
	 */
	override fun hashCode(): Int = error.hashCode() * 31 + isEmailOccupiedError.hashCode()

	override fun toString(): String = "Error(error=$error, isEmailOccupiedError=$isEmailOccupiedError)"
}
