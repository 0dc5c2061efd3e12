/*
 * Suspend action that clears a flag on the view model's use case and ignores the scope it
 * receives.
 */
package notification

import flags.NotificationFlagUseCase
import kotlinx.coroutines.CoroutineScope

class NotificationFlagResetJob(val viewModel: GenericNotificationViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Clears the generic notification displayed flag.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val useCaseHolder = viewModel.setGenericNotificationDisplayedUseCase
        // Throws ClassCastException if the holder's target is not a NotificationFlagUseCase.
        val useCase = useCaseHolder.target as NotificationFlagUseCase
        useCase.displayed = false
    }
}
