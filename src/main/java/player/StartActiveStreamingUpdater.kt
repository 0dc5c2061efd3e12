/*
 * Holds a manager and a player status so the companion's start-or-stop updater can run later when
 * run is called.
 */
package player

class StartActiveStreamingUpdater(
    private val manager: ParallelStreamingPreventionManager,
    private val playerInfo: TrackPlayerStatus?
) {
    suspend fun run() {
        ParallelStreamingPreventionManager.runActiveStreamingUpdater(manager, playerInfo)
    }
}
