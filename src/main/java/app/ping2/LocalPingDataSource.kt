package app.ping2

import app.network.PingResponse
import org.joda.time.Duration

/** The last ping answer of this run, and how far the server clock is from the device's. */
class LocalPingDataSource {
    var ping: PingResponse? = null
    var pingOffset: Duration? = null

    fun getCachedPing(): PingResponse? = ping
}
