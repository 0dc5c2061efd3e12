/*
 * Represents an HTTP error response as an IOException, holding the status code, URL, parsed errors
 * and raw body. From these it derives a category (400–499 client, 500–599 server, anything else
 * such as 302 unknown) and a readable message, and it gives value-based equality over all four
 * fields.
 */
package com.obrezo.framework.networking.errors

import networkerrors.ErrorCategory
import app.feedback.errors.SingleErrors
import java.io.IOException

class HttpResponseException(
    val statusCode: Int,
    val url: String?,
    val errors: SingleErrors?,
    val responseBody: String?
) : IOException() {

    /** The category of the error defined by the [statusCode]. */
    val errorCategory: ErrorCategory = when (statusCode) {
        in 400..499 -> ErrorCategory.CLIENT
        in 500..599 -> ErrorCategory.SERVER
        else -> ErrorCategory.UNKNOWN
    }

    /**
     * The message is empty whenever url is null or empty, even if a body exists; url "/a", status
     * 404 and body "x" give "Error response from endpoint '/a'. Status code: 404. Body: x".
     */
    override val message = when {
        url.isNullOrEmpty() -> ""
        else ->
            buildString {
                append("Error response from endpoint '")
                append(url)
                append("'. Status code: ")
                append(statusCode)
                append(". ")

                // With no body the message ends at the ". " after the status code.
                if (!responseBody.isNullOrEmpty()) {
                    append("Body: ")
                    append(responseBody)
                }
            }
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is HttpResponseException -> false
        statusCode != other.statusCode -> false
        url != other.url -> false
        errors != other.errors -> false
        responseBody != other.responseBody -> false
        else -> true
    }

    /**
     * Each field is folded in with factor 31 and null fields count as 0; errors contributes the
     * hash of its inner errors value.
     */
    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (errors?.errors?.hashCode() ?: 0)
        result = 31 * result + (responseBody?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "HttpResponseException(statusCode=$statusCode, url=$url, errors=$errors, responseBody=$responseBody)"

}
