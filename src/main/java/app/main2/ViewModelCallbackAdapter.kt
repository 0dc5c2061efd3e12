/*
 * Routes each value collected from a flow to the MainViewModel handler picked by callbackIndex,
 * which is fixed when the adapter is built. PremiumAccessObserver uses index 0 for premium access
 * changes. Each branch of emit casts the value to the type its handler expects, so a value of
 * another type throws ClassCastException out of collect. equals and hashCode both go through
 * getFunctionDelegate, which names the handler for the same index.
 */
package app.main2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.billing2.FreePass
import app.billing2.NotAllowed
import app.billing2.Pending as PendingPass
import app.billing2.DrariViaEvent as PremiumAccess
import app.billing2.PremiumSubscription
import app.bootstrap.AuthContext
import com.obrezo.app.R
import navigation.Availability as ChannelAvailability
import navigation.Destination as ChannelType
import app.feedback.PromptType as AppFeedbackPromptType
import app.member.MemberSessionHealthCheckStatus
import app.network.AppActivityStatus
import player.StreamingEvent as ParallelStreamingDetectionResult
import app.registration2.PromptType as RegistrationPromptType
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * One instance serves one flow. callbackIndex selects both the reference returned by
 * getFunctionDelegate and the branch taken in emit, so the two must stay matched when an index is
 * added.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelCallbackAdapter(
    val viewModel: MainViewModel,
    val callbackIndex: Int,
) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * Any index other than 0 to 5 falls to the app feedback handler, the same fallback that emit
     * uses. Index 3 names a suspending method, since its signature takes a Continuation.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (callbackIndex) {
            0 -> AdaptedFunctionReference(2, viewModel, MainViewModel::class.java, "onPremiumAccessUpdate", "onPremiumAccessUpdate(Lcom/obrezo/domain/premium/PremiumAccess;)V", 4)
            1 -> AdaptedFunctionReference(2, viewModel, MainViewModel::class.java, "onAppActivityStatusUpdate", "onAppActivityStatusUpdate(Lcom/obrezo/domain/infrastructure/AppActivityStatus;)V", 4)
            2 -> AdaptedFunctionReference(2, viewModel, MainViewModel::class.java, "onParallelStreamingDetected", "onParallelStreamingDetected(Lcom/obrezo/domain/playback/ParallelStreamingDetectionResult;)V", 4)
            3 -> FunctionReferenceImpl(2, viewModel, MainViewModel::class.java, "onMemberSessionHealthCheckStatusUpdate", "onMemberSessionHealthCheckStatusUpdate(Lcom/obrezo/domain/member/MemberSessionHealthCheckStatus;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
            4 -> AdaptedFunctionReference(2, viewModel, MainViewModel::class.java, "onRegistrationPromptMomentHasCome", "onRegistrationPromptMomentHasCome(Lcom/obrezo/domain/optionalRegistration/RegistrationPromptType;)V", 4)
            5 -> AdaptedFunctionReference(2, viewModel, MainViewModel::class.java, "onBecameAuthenticated", "onBecameAuthenticated(Lcom/obrezo/domain/userContext/UserContext\$Authenticated;)V", 4)
            else -> AdaptedFunctionReference(2, viewModel, MainViewModel::class.java, "onAppFeedbackPromptTriggered", "onAppFeedbackPromptTriggered(Lcom/obrezo/domain/appFeedback/AppFeedbackPromptType;)V", 4)
        }

    /**
     * Runs once per collected value on the collecting coroutine, so the next value waits until
     * this call returns.
     */
    override suspend fun emit(value: Any?) {
        when (callbackIndex) {
        0 -> {
            // A nullable cast: null gets through, and the observer produces null when there is no
            // session.
            value as PremiumAccess?
            viewModel.logger.info("Premium access updated: $value")
            // entries lists every ChannelType, so each map built below has one key per
            // destination.
            val channelTypes = ChannelType.entries
            viewModel.mutableTabs.setValue(
                when (value) {
                    is PremiumSubscription, null -> {
                        // For example, with a subscription or with no session, PREMIUM maps to
                        // HIDDEN and every other type maps to AVAILABLE.
                        channelTypes.associateWith { type ->
                            when (type) {
                                ChannelType.PREMIUM -> ChannelAvailability.HIDDEN
                                else -> ChannelAvailability.AVAILABLE
                            }
                        }
                    }
                    is FreePass, is PendingPass -> {
                        // A free or pending pass hides nothing and leaves every type usable.
                        channelTypes.associateWith { ChannelAvailability.AVAILABLE }
                    }
                    // NotAllowed, and any other access: the paid entries are not usable.
                    else -> {
                        channelTypes.associateWith { type ->
                            // Only the channel types at ordinals 3 and 6 stay usable
                            when (type.ordinal) {
                                // This depends on declaration order, so reordering the ChannelType
                                // entries changes which types stay usable.
                                3, 6 -> ChannelAvailability.AVAILABLE
                                else -> ChannelAvailability.DISABLED
                            }
                        }
                    }
                },
            )
            // Navigation runs after the tabs are set and is launched rather than awaited, so emit
            // returns at once. The launched work ends when viewModelScope is cancelled.
            viewModel.viewModelScope.launch(block = PremiumNavCoroutine(viewModel, value, null) as suspend CoroutineScope.() -> Unit)
        }
        1 -> {
            // Statuses other than ACTIVE are ignored.
            value as AppActivityStatus
            if (value == AppActivityStatus.ACTIVE) {
                viewModel.logger.info("Checking if parallel streaming detected in background")
                // This reads the manager's current event directly instead of waiting for its next
                // emission.
                val result = viewModel.onParallelStreamingDetectedUseCase.manager.streamingEvent.value
                // This calls the same handler as index 2, so a detection made while the app was in
                // the background is acted on when the app resumes.
                viewModel.onParallelStreamingDetected(result)
                // The permission check is skipped while a blocking prompt is shown.
                if (!viewModel.isBlockingPromptShown()) {
                    viewModel.logger.info("Checking if we should request notification permission request on app resume")
                    // The check runs only when a user context exists, and it is launched so that
                    // it does not hold up the collector.
                    viewModel.getUserContextOrNull()?.let { auth -> viewModel.viewModelScope.launch { NotificationPermissionCheck(viewModel, auth)() } }
                }
            }
        }
        2 -> {
            value as ParallelStreamingDetectionResult
            viewModel.onParallelStreamingDetected(value)
        }
        3 -> {
            // This call suspends, so the collector does not take the next status until it
            // finishes.
            viewModel.onMemberSessionHealthCheckStatusUpdate(value as MemberSessionHealthCheckStatus)
        }
        4 -> {
            val promptType = value as RegistrationPromptType
            // Without a navHost the prompt is dropped, not queued for later.
            viewModel.navHost?.let { navHost ->
                val registrationRequired = promptType == RegistrationPromptType.REQUIRED
                // registrationRequired is true only for REQUIRED. Every other prompt type opens
                // the same screen with false.
                navHost.navController.navigate(R.id.registrationPromptScreenFragment, Bundle().apply { putBoolean("registrationRequired", registrationRequired) }, null)
            }
        }
        5 -> {
            value as AuthContext
            // Post-auth setup starts only once the view model is ready. The data preferences step
            // below runs in every case, synchronously, before navigation is launched.
            if (viewModel.isReady) {
                viewModel.viewModelScope.launch { PostAuthSetupAction(viewModel, value).invoke() }
            }
            DataPreferencesInitAction(viewModel, value).invoke()
            // This uses the same navigation coroutine as index 0, driven by the premium access of
            // the new authenticated context.
            viewModel.viewModelScope.launch(block = PremiumNavCoroutine(viewModel, value.premiumAccess, null) as suspend CoroutineScope.() -> Unit)
        }
        else -> {
            value as AppFeedbackPromptType
            // This is a statement when, so a prompt type other than these two navigates nowhere.
            when (value) {
                AppFeedbackPromptType.REVIEW_REQUEST -> viewModel.navHost?.navController?.navigate(R.id.review_navigation, null, null)
                AppFeedbackPromptType.FEEDBACK -> viewModel.navHost?.navController?.navigate(R.id.feedback_navigation, null, null)
            }
        }
    }}

    /**
     * Every branch does the same check. The other object can be any FlowCollector that is also a
     * FunctionAdapter, not only this class, and the two are equal when their delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        when (callbackIndex) {
            0 -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
            1 -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
            2 -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
            3 -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
            4 -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
            5 -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
            else -> {
                if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
                return functionDelegate == other.functionDelegate
            }
        }
    }

    /**
     * The hash comes from the same delegate that equals compares, so equal adapters give equal
     * hash codes.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
