/*
 * Login result holding an optional message and the Throwable behind it.
 */
package app.auth4

data class NetworkError(val message: String?, val error: Throwable): LoginResult()
