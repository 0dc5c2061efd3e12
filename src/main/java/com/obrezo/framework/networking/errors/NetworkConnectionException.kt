/*
 * Wraps a lower-level IOException raised while reaching an endpoint, together with the URL, and
 * compares instances by both of these values.
 */
package com.obrezo.framework.networking.errors

import java.io.IOException

class NetworkConnectionException(
    val initialThrowable: IOException,
    val url: String?
) : IOException() {

    /**
     * Empty for a null or empty url; otherwise reads "Unable to reach endpoint 'u'. Caused by "
     * followed by the wrapped exception's toString and a period.
     */
    override val message = when {
        url.isNullOrEmpty() -> ""
        else ->
            buildString {
                append("Unable to reach endpoint '")
                append(url)
                append("'. Caused by ")
                append(initialThrowable)
                append(".")
            }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is NetworkConnectionException -> false
            // Equality depends on the wrapped exception's own equals.
            initialThrowable != other.initialThrowable -> false
            url != other.url -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = initialThrowable.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "NetworkConnectionException(initialThrowable=$initialThrowable, url=$url)"

}
