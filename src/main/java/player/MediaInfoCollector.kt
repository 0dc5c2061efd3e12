/*
 * Collects the user pass signal, dropping consecutive repeats, into a MonitorFlowCollector built
 * with 1.
 */
package player

import kotlinx.coroutines.flow.distinctUntilChanged

@JvmSuppressWildcards
class MediaInfoCollector(private val mediaInfoMonitor: MediaInfoMonitor) {
    suspend fun run() {
        mediaInfoMonitor.userContextStatus.distinctUntilChanged().collect(MonitorFlowCollector(mediaInfoMonitor, 1))
    }
}
