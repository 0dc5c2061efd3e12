package app.main2

import app.feedback.AppFeedbackManager
import app.member.MemberSessionHealthCheckManager
import app.registration2.RegistrationPromptManager
import app.sync2.InteractionEventManager
import player.ParallelStreamingPreventionManager

// The sources of the main view model's startup collectors: each hands out the manager whose flow
// its collector reads.

class OnParallelStreamingDetectedUseCase(val manager: ParallelStreamingPreventionManager) {
    val repository: ParallelStreamingPreventionManager get() = manager
}

class OnMemberSessionHealthCheckStatusUpdateUseCase(val manager: MemberSessionHealthCheckManager)

class OnRegistrationPromptTriggeredUseCase(val manager: RegistrationPromptManager)

class OnAppFeedbackPromptTriggeredUseCase(val manager: AppFeedbackManager)

/** The drawer's navigations reach the interaction events (NavigateMain) through its event manager. */
class NotifyMainNavigationInteractionUseCase(val eventManager: InteractionEventManager)
