/*
 * Wraps a possibly null platform NetworkRequest and keeps a prefixed logging tag for it.
 */
package app.shared

import app.work.WorkLogger

import android.net.NetworkRequest

data class NetworkRequestCompat(
    val wrapped: NetworkRequest?
) {
    companion object {
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("NetworkRequestCompat")
    }
}
