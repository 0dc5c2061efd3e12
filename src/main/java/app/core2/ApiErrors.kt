package app.core2

import app.feedback.errors.SingleErrors
import com.obrezo.framework.networking.errors.ErrorsTypeAdapter
import com.obrezo.framework.networking.errors.HttpResponseException
import com.squareup.moshi.Moshi
import okhttp3.Response

/**
 * Turns an unsuccessful HTTP answer into an [HttpResponseException].
 */
object ApiErrors {

    /** Reads the body once; the field errors are parsed when the body has their shape. */
    fun toHttpException(response: Response, moshi: Moshi?, url: String?): HttpResponseException {
        val body = response.body.string()
        val errors: SingleErrors? = try {
            ErrorsTypeAdapter().fromJson(body)
        } catch (e: Exception) {
            null
        }
        return HttpResponseException(response.code, url, errors, body)
    }
}
