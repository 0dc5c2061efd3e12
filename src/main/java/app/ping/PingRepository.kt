/*
 * Holds the ping sources that fetchPing uses. getCachedPingTime reads only the local cache, never
 * the network, and gives null when no ping is cached.
 */
package app.ping

import app.ping2.LocalPingDataSource
import app.ping2.PingDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime

class PingRepository(
    val remotePingDataSource: PingDataSource,
    val localPingDataSource: LocalPingDataSource,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getCachedPingTime(): DateTime? {
        return localPingDataSource.getCachedPing()?.time
    }
}
