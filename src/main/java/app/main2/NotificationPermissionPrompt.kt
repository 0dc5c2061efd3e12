/*
 * Asks at once, with no wait, whether the current auth context should get the notification
 * permission dialog, and navigates there unless the controller reports the dialog as current.
 * Without an auth context or navigation, it does nothing.
 */
package app.main2

/**
 * Prompt user to enable push notifications.
 */
class NotificationPermissionPrompt(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val session = viewModel.currentAuthContext() ?: return

        val shouldShow = viewModel.shouldShowNotificationRequestUseCase.invoke(session)

        if (shouldShow) {
            viewModel.navigation?.let { navigator ->
                val nav = navigator.controller
                val current = nav.b.f()
                if (current == null || current.b.a != R.id.dialogNotification) {
                    nav.c(R.id.action_to_dialogNotification, null, null)
                }
            }
        }
    }
}
