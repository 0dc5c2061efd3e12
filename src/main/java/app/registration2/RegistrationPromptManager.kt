package app.registration2

import app.bootstrap.GuestContext
import app.bootstrap.UserContextManager
import app.flags.AppFlagsRepository
import app.logfile.TaggedLogger
import app.model.state.ScopeHolder
import app.premium.isPremium
import app.sync2.Follow
import app.sync2.InteractionEventManager
import app.sync2.PlayerAction
import app.sync2.PlayerHandler
import app.sync2.TrackLike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A class responsible for querying the premium status of the current user and determining whether an auth prompt
 * should be shown to them. Only guests should be prompted to first register, but also only after they've followed
 * or liked a track.
 */
class RegistrationPromptManager(
    internal val userContextManager: UserContextManager,
    private val interactionEventManager: InteractionEventManager,
    internal val appFlagsRepository: AppFlagsRepository,
    coroutineScope: ScopeHolder,
) : PlayerHandler {
    override val priority: Int = 0

    private val coroutineScope: CoroutineScope = coroutineScope

    internal val logger = TaggedLogger("RegistrationPromptManager")

    private var promptJob: Job? = null

    private val promptState = MutableStateFlow<PromptType?>(null)
    val promptStateFlow: StateFlow<PromptType?> = promptState

    private val promptChecking = AtomicBoolean(false)

    // Read from the stored flags when the manager is made (their loader, PromptSettingsLoader, is called by nothing and needs collector kinds the tree lacks).
    internal var shouldShowOnFollow: Boolean? = appFlagsRepository.store.getBoolean("shouldShowRegistrationPromptOnFollow", true)

    internal var shouldShowOnLike: Boolean? = appFlagsRepository.store.getBoolean("shouldShowRegistrationPromptOnLike", true)

    /**
     * A null or OPTIONAL prompt is replaced by any value. A REQUIRED prompt stays while the user
     * is a premium guest, even when a clear is asked for.
     */
    private fun updatePromptState(promptType: PromptType?) {
        val currentValue = promptState.value
        val newValue =
            when (currentValue) {
                null,
                PromptType.OPTIONAL,
                ->
                    promptType

                PromptType.REQUIRED -> {
                    val guestContext = userContextManager.userContextState.value as? GuestContext

                    // A premium guest keeps the required prompt
                    if (guestContext != null && guestContext.isPremium) {
                        if (promptType == null) {
                            logger.fatal(
                                "Trying to clear registration prompt, but still unregistered but premium so not doing it",
                            )
                        }
                        currentValue
                    } else {
                        promptType
                    }
                }
            }

        if (newValue != currentValue) {
            promptState.value = newValue
        }
    }

    /** The prompt was shown: its state becomes [next] (null clears it, save a required prompt for a premium guest). */
    fun markShown(next: PromptType?) = updatePromptState(next)

    /**
     * Returns true only for a guest, with playerState true, on a Follow or TrackLike whose flag is
     * still true.
     */
    override suspend fun handle(
        nonPlaybackOrRecoverableInteractionEvent: PlayerAction,
        playerState: Boolean,
    ): Boolean {
        if (userContextManager.userContextState.value is GuestContext) {
            return if (playerState) {
                when (nonPlaybackOrRecoverableInteractionEvent) {
                    is Follow -> {
                        // A null flag, not yet loaded, counts as false, so no prompt is shown
                        // before the settings are read.
                        if (shouldShowOnFollow == true) {
                            logger.debug("follow update detected - should show optional registration prompt")
                            updatePromptState(PromptType.OPTIONAL)
                            shouldShowOnFollow = false
                            // The flag is cleared in memory and persisted, so each kind of prompt
                            // is shown at most once, across restarts as well.
                            appFlagsRepository.store.putBoolean("shouldShowRegistrationPromptOnFollow", false)
                            true
                        } else {
                            false
                        }
                    }

                    // TrackLike is matched by equality, whereas Follow is matched by type with is.
                    TrackLike.INSTANCE ->
                        if (shouldShowOnLike == true) {
                            logger.debug("track like detected - should show optional registration prompt")
                            updatePromptState(PromptType.OPTIONAL)
                            shouldShowOnLike = false
                            appFlagsRepository.store.putBoolean("shouldShowRegistrationPromptOnLike", false)
                            true
                        } else {
                            false
                        }

                    else -> false
                }
            } else {
                return false
            }
        } else {
            return false
        }
    }
}
