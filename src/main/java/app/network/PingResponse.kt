/*
 * Holds a ping reply with server time, API version, country and IP, each of which may be null.
 */
package app.network

import org.joda.time.DateTime

data class PingResponse(
    val time: DateTime?,
    val apiVersion: Double?,
    val country: String?,
    val ip: String?
)
