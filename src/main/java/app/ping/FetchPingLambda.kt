package app.ping

import app.network.PingResponse
import app.ping2.PingFetcher
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Duration

suspend fun PingRepository.fetchPing(): PingResponse? {
    // Any cached ping returns early, so the remote is queried only on a cache miss.
    localPingDataSource.getCachedPing()?.let {
        return it
    }

    val ping = withContext(remotePingDataSource.dispatcher) {
        PingFetcher(remotePingDataSource).fetch()
    }
    // Cache the fetched ping (even when null) and its offset from the local clock
    localPingDataSource.ping = ping
    if (ping != null) {
        // Joda Duration(start, end) is end minus start, so this is positive when the ping time is
        // ahead of the local clock.
        localPingDataSource.pingOffset = Duration(DateTime.now(), ping.time)
    }
    return ping
}
