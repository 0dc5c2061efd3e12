/*
 * Login result wrapping an HTTP response exception; its text always shows message=null.
 */
package app.auth4

import com.obrezo.framework.networking.errors.HttpResponseException

data class HttpErrorResult(val error: HttpResponseException): app.auth4.LoginResult() {

	override fun toString(): String = "Error(message=null, error=$error)"
}
