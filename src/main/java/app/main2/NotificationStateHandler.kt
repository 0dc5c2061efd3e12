/*
 * Shows the pending mobile notification once a main screen state arrives, then stops the view
 * model's toolbarListener from observing uiState; other screen states do nothing.
 */
package app.main2

import android.os.Bundle
import app.model.state.NotificationType

class NotificationStateHandler(private val screenState: PlaylistEvent, private val viewModel: MainViewModel) {

    fun run() {
        if (screenState is MainScreenState) {
            viewModel.apply {
                val notification = pendingNotification
                // A null notification shows nothing, but the observer is still removed below.
                when (notification?.notificationType) {
                    NotificationType.ANNOUNCEMENT -> {
                        // Announcements are shown only while the generic notification flag is
                        // enabled.
                        if (shouldDisplayGenericNotificationUseCase.settings.enabled) {
                            // Without an activity the announcement is skipped even when the flag
                            // is on.
                            activityBinding?.let { binding ->
                                val message = notification!!.message
                                val navigator = binding.navigator
                                val bundle = Bundle()
                                bundle.putString("message", message)
                                navigator.navigate(2131362442, bundle, null)
                            }
                        }
                    }
                    // A forced update opens its dialog without checking the flag.
                    NotificationType.FORCED_UPDATE ->
                        activityBinding?.let { binding -> binding.navigator.navigate(2131363209, null, null) }
                    null -> {}
                }
                // pendingNotification itself is left as it is.
                uiStateManager.uiState.removeObserver(toolbarListener)
            }
        }
    }
}
