/*
 * The AuthResponse failure case; its toString prints it as Error(message=…, error=…).
 */
package app.member

data class ErrorResult(
    val message: String?,
    val error: Throwable
) : AuthResponse() {
    override fun toString(): String = "Error(message=$message, error=$error)"
}
