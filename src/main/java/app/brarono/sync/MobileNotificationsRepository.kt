/*
 * Fetches the mobile notification with retries and turns the response into the app's model. A
 * successful call with a null body returns null. A successful call with a body is mapped by its
 * type string. Any failure ends in null, as the class comment describes.
 */
package app.brarono.sync

import app.analytics.CrashlyticsTracker
import app.api2.ObreZoApi
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.MobileNotifications
import app.model.state.NotificationType as MobileNotificationType
import app.model.state.Success
import logging.logError
import app.network.RequestPriority
import app.parcel.retryWithDefaults

/**
 * Repository implementation for mobile notification operations.
 */
class MobileNotificationsRepositoryImpl(
    val apiService: ObreZoApi,
    val crashAnalytics: CrashlyticsTracker
) {

    val log = TaggedLogger("MobileNotificationsRepositoryImpl")

    /**
     * A failed request is logged and reported to crash analytics, then yields null like an empty
     * body, so callers never see the failure itself.
     */
    suspend fun fetchNotification(): MobileNotifications? =
        when (val result = retryWithDefaults(RequestPriority.LONG, apiService::getMobileNotifications)) {
            is Success -> {
                val dto = result.value
                // A null body skips the mapping, so a successful call can still return null.
                dto?.let {
                    MobileNotifications(
                        notificationType = if (it.notificationType == "forced_update") {
                            MobileNotificationType.FORCED_UPDATE
                        } else {
                            MobileNotificationType.ANNOUNCEMENT
                        },
                        message = it.message
                    )
                }
            }
            is Failure -> {
                log.error("Failed to get mobile notification", result.throwable)
                crashAnalytics.logError(result.throwable, "MobileNotificationsRepositoryImpl")
                null
            }
        }
}
