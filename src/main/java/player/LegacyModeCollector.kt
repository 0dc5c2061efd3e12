/*
 * Feeds each skip ruleset emission into updateLegacyMode while collection runs.
 */
package player

@JvmSuppressWildcards
class LegacyModeCollector(private val manager: LegacyModeManager) {
    suspend fun run() {
        manager.trackSkippingManager.ruleset.collect {
            manager.updateLegacyMode(it)
        }
    }
}
