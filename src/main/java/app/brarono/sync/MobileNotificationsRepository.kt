package app.brarono.sync

import app.analytics.CrashlyticsTracker
import app.api2.ObreZoApi
import app.base.DefaultInstance
import app.base.NotificationEvent
import app.base.ValueInstance
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.MobileNotifications
import app.model.state.MobileNotificationType
import app.model.state.Success
import app.reporting.logError
import app.sync.RequestPriority
import app.parcel.retryWithDefaults

/**
 * Repository implementation for mobile notification operations.
 */
class MobileNotificationsRepositoryImpl(
    val apiService: ObreZoApi,
    val crashAnalytics: CrashlyticsTracker
) {

    val log = TaggedLogger(tag = "MobileNotificationsRepositoryImpl")

    /**
     * A failed request is logged and reported to crash analytics, then yields DefaultInstance like
     * an empty body, so callers never see the failure itself.
     */
    suspend fun getMobileNotifications(): NotificationEvent =
        when (val result = retryWithDefaults(RequestPriority.LONG, apiService::getMobileNotifications)) {
            is Success -> {
                val dto = result.value
                val mobileNotifications = dto?.let {
                    MobileNotifications(
                        notificationType = if (it.notificationType == "forced_update") {
                            MobileNotificationType.FORCED_UPDATE
                        } else {
                            MobileNotificationType.ANNOUNCEMENT
                        },
                        message = it.message
                    )
                }
                // A null body gives DefaultInstance instead of a ValueInstance.
                mobileNotifications?.let { ValueInstance(it) } ?: DefaultInstance
            }
            is Failure -> {
                log.error("Failed to get mobile notification", exception = result.throwable)
                crashAnalytics.logError(result.throwable, "MobileNotificationsRepositoryImpl")
                DefaultInstance
            }
        }
}
