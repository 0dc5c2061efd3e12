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
    /**
     * A signed audio asset URL that has expired is refused by the server with 403 (or 410).
     */
    fun isAudioAssetUrlExpired(cause: Throwable): Boolean =
        cause is com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException &&
            (cause.responseCode == 403 || cause.responseCode == 410)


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

/** Whether a load failed because the signed audio asset URL has expired (see [ApiErrors.isAudioAssetUrlExpired]). */
fun Throwable.isAssetUrlExpired(): Boolean = ApiErrors.isAudioAssetUrlExpired(this)
