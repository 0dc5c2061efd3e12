/*
 * Waits 300,000 ms (five minutes), then asks shouldShowNotificationRequestUseCase whether the
 * given AuthContext should get the notification permission dialog. If so, it navigates there,
 * unless the back stack's current destination is already that dialog.
 */
package app.main2

import kotlinx.coroutines.delay
import app.bootstrap.AuthContext
import com.obrezo.app.R

/**
 * Waits, then opens the notification permission dialog if it should be shown.
 */
class NotificationPermissionCheck(
    private val viewModel: MainViewModel,
    private val auth: AuthContext
) {
    suspend operator fun invoke() {
        viewModel.logger.debug("Waiting to check for notification permission request")
        delay(300_000L)
        viewModel.logger.debug("Checking if we should request notification permission request after delay")
        val shouldShow = viewModel.shouldShowNotificationRequestUseCase(auth)
        if (shouldShow) {
            // With no navigation manager the check ends and no dialog is opened.
            val navigationManager = viewModel.navigation ?: return
            val currentRoute = navigationManager.navigator.currentBackStackEntry
            if (currentRoute == null || currentRoute.destination.id != R.id.dialogNotification) {
                navigationManager.navigator.navigate(R.id.action_to_dialogNotification, null, null)
            }
        }
    }
}
