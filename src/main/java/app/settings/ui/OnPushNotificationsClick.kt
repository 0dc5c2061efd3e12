/*
 * Handles a tap on the push notification setting. If permission is already granted, it opens the
 * system notification settings for the app's package; otherwise it requests permission first.
 */
package app.settings.ui

import activity.SettingsNavigation

class OnPushNotificationsClick(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        val logger = viewModel.logger13
        logger.info("OnPushNotificationsClick")
        viewModel.pushNotificationSettingsManager.takeIf { it.isPermissionGranted() }?.also {
            logger.info("push: going to settings")
            (viewModel.navigation as SettingsNavigation).openAppNotificationSettings(
                viewModel.packageName.packageName
            )
        }
            ?: run {
                logger.info("requesting push permission")
                viewModel.pushNotificationSettingsManager.requestPermission().also {
                    // A denied request falls back to the same settings screen, where notifications
                    // can still be turned on. A granted request navigates nowhere.
                    if (!it) {
                        (viewModel.navigation as SettingsNavigation)
                            .openAppNotificationSettings(
                                viewModel.packageName.packageName
                            )
                    }
                }
            }
    }
}
