/*
 * Collects the player context flow into a MonitorFlowCollector built with 0.
 */
package player

@JvmSuppressWildcards
class PlayerInfoCollector(private val mediaInfoMonitor: MediaInfoMonitor) {
    suspend fun run() {
        mediaInfoMonitor.playerContextHolder.flow.collect(MonitorFlowCollector(mediaInfoMonitor, 0))
    }
}
