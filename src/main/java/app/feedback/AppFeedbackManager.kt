/*
 * Decides, for each player action, whether to ask the user for feedback or a store review.
 * ContentListened events only add their duration to the readiness manager's stored listening time.
 * Other events need allowPrompt and must be one of a few interactions. For those, the readiness
 * state picks the prompt, which is emitted on promptFlow for readers of promptFlowReadonly, and
 * the readiness extension functions later set it back to null.
 */
package app.feedback

import app.logfile.TaggedLogger
import app.model.state.EmptyCoroutineScope
import app.sync2.ContentListened
import app.sync2.Follow
import app.sync2.InteractionEventManager
import app.sync2.MainNavigation
import app.sync2.PlayerAction
import app.sync2.PlayerCollapse
import app.sync2.PlayerHandler
import app.sync2.TrackLike
import app.sync2.TuneIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.Destination

class AppFeedbackManager(
    internal val readinessManager: FeedbackReadinessManager,
    private val interactionEventManager: InteractionEventManager,
    internal val coroutineScope: EmptyCoroutineScope
) : PlayerHandler {
    private val logger = TaggedLogger("AppFeedbackManager")
    private var eventCount =0

    /**
     * Null means no prompt is showing; as a StateFlow it skips re-emitting a value equal to the
     * current one.
     */
    internal val promptFlow = MutableStateFlow<PromptType?>(null)
    val promptFlowReadonly: Flow<PromptType?> = promptFlow

    override val priority: Int get() = eventCount

    override suspend fun handle(event: PlayerAction, allowPrompt: Boolean): Boolean {
        if (event is ContentListened) {
            // Accumulate listening duration until the minimum listening duration is reached
            val addition = event.duration
            val config = readinessManager.config as DefaultFeedbackConfig
            // Time stops accruing once the minimum is reached, and may overshoot it by one event:
            // if the minimum were 600 and 590 were stored, adding 30 saves 620.
            if (readinessManager.listeningDuration < DefaultFeedbackConfig.minListeningDuration) {
                readinessManager.listeningDuration += addition
                readinessManager.dataSource.saveListeningDuration(readinessManager.listeningDuration)
            }
            return false
        } else if (!allowPrompt) {
            logger.info("Not processing interaction event, user prompt not allowed.")
            return false
        }

        // && binds tighter than ||, so the destination check applies only to MainNavigation.
        val relevantEvent: Boolean = event == PlayerCollapse.INSTANCE ||
            event == TrackLike.INSTANCE ||
            event is TuneIn ||
            event is Follow ||
            event is MainNavigation && event.destination in listOf(Destination.CHANNELS, Destination.PLAYLISTS, Destination.SHOWS, Destination.MY_ACCOUNT)
        if (!relevantEvent) {
            return false
        }

        val readinessState = readinessManager.readinessState()
        val prompt = when (readinessState) {
            ReadinessState.READY_FOR_FEEDBACK_PROMPT -> PromptType.FEEDBACK
            ReadinessState.READY_FOR_REVIEW_REQUEST_PROMPT -> PromptType.REVIEW_REQUEST
            else -> null
        }
        val message = "Relevant event ${event.getActionName()} received. " +
            "Prompt readiness: $readinessState; showing prompt: ${prompt ?: "(none)"}"
        when {
            prompt != null ->logger.warn(message)
            else ->logger.info(message)
        }

        val showPrompt = prompt != null
        if (showPrompt) {
            promptFlow.emit(prompt)
        }
        return showPrompt
    }
}
