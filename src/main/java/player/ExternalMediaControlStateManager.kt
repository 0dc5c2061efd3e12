/*
 * Works out the external media control state to expose by combining the mode from
 * LegacyModeManager, the skip ruleset and a settings-change trigger. The result is held in an
 * eagerly started StateFlow that stays null until the first combination. LEGACY passes through
 * unchanged, STANDARD is checked by handleAuto, and a null mode gives null.
 */
package player

import app.logfile.TaggedLogger
import app.model.state.ScopeHolder
import app.skip.SkipRuleset
import app.skip.TrackSkippingManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import mediacontrol.ExternalMediaControlRepository

@JvmSuppressWildcards
class ExternalMediaControlStateManager(
    private val externalMediaControlRepository: ExternalMediaControlRepository,
    externalMediaPreferencesManager: LegacyModeManager,
    trackSkippingManager: TrackSkippingManager,
    private val coroutineScope: ScopeHolder
) {
    private val logger = TaggedLogger("ExternalMediaControlStateManager")

    /**
     * The extra buffer of one lets an emit return without waiting for the combine to collect the
     * previous signal.
     */
    private val trackSkippingSettingsChanges = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1
    )

    val state: StateFlow<ExternalMediaControlState?> = combine(
        externalMediaPreferencesManager.mode,
        trackSkippingManager.ruleset,
        // Emits once so the state is computed before any settings change arrives.
        trackSkippingSettingsChanges.onStart { emit(Unit) },
    ) { externalMediaControlMode, ruleset, _ ->
        val state = when (externalMediaControlMode) {
            ExternalMediaControlState.STANDARD -> handleAuto(ruleset)
            ExternalMediaControlState.LEGACY -> { ExternalMediaControlState.LEGACY }
            else -> null
        }
        logger.info("ExternalMediaControlMode preference updated to: ${externalMediaControlMode}. Updating actual " +
                "ExternalMediaControlState to: $state")
        return@combine state
    }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * With skips remaining, this clears the stored hide flag and returns STANDARD. With a null
     * ruleset or no skips left, it returns null only when the flag is set. For example,
     * remainingSkips 3 gives STANDARD, and 0 with the flag true gives null.
     */
    private suspend fun handleAuto(ruleset: SkipRuleset?): ExternalMediaControlState? {
        if ((ruleset?.remainingSkips ?: 0) > 0) {
            externalMediaControlRepository.preferences.putBoolean(
                "hideExternalSkipWhileExhausted", false)
            return ExternalMediaControlState.STANDARD
        }
        return if (externalMediaControlRepository.preferences.getBoolean(
                "hideExternalSkipWhileExhausted", defaultValue = false)) {
            null
        } else {
            ExternalMediaControlState.STANDARD
        }
    }
}
