/*
 * Holds the external media control mode in a StateFlow that starts as null and is updated on each
 * ruleset change. ExternalMediaControlStateManager reads this flow.
 */
package player

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.skip.SkipRuleset
import app.skip.TrackSkippingManager
import mediacontrol.ExternalMediaControlRepository
import app.model.state.ScopeHolder

@JvmSuppressWildcards
class LegacyModeManager(
    val trackSkippingManager: TrackSkippingManager,
    private val externalMediaControlRepository: ExternalMediaControlRepository,
    private val coroutineScope : ScopeHolder,
) {

    private var collectJob: Job? = null

    private val _mode = MutableStateFlow<ExternalMediaControlState?>(null)

    val mode: StateFlow<ExternalMediaControlState?> = _mode

    /**
     * A null ruleset or a maxSkips of zero or less forces LEGACY without reading preferences.
     * Otherwise the stored useLegacyExternalMediaControl flag, false by default, chooses between
     * LEGACY and STANDARD.
     */
    suspend fun updateLegacyMode(ruleset: SkipRuleset?) {
        if ((ruleset?.maxSkips ?: 0) <= 0) {
            _mode.value = ExternalMediaControlState.LEGACY
            return
        }
        val useLegacyExternalMediaControlPreference =
            externalMediaControlRepository.preferences.getBoolean(
                "useLegacyExternalMediaControl",
                defaultValue = false
            )
        val newMode = if (!useLegacyExternalMediaControlPreference) {
            ExternalMediaControlState.STANDARD
        } else {
            ExternalMediaControlState.LEGACY
        }

        _mode.value = newMode
    }

}
