package premium

import app.model.state.Result
import settings.SettingGroupFetcher

/**
 * Whether the payment-failed screen's notify route opens the pre-premium-only dialog: the mobile
 * setting group's pre_premium_only_notification_enabled. A group that cannot be loaded gives its
 * Failure; a group without the setting counts as disabled.
 */
class PremiumOnlyNotificationEnabledUseCase(private val settingGroupFetcher: SettingGroupFetcher) {
    suspend fun isEnabled(): Result<Boolean> = settingGroupFetcher.fetchSettingGroup()
        .map { group -> group.settings.find { it.key == "pre_premium_only_notification_enabled" }?.value?.toBoolean() == true }
}
