package permissions

import app.notificationrequest.NotificationRequestDataSource
import java.util.concurrent.TimeUnit

/** Tells whether the notification permission primer may be shown: never after "No", and after "Not now" only once a week has passed. */
class NotificationRequestChecker(private val dataSource: NotificationRequestDataSource) {

    fun shouldShow(now: Long = System.currentTimeMillis()): Boolean =
        !dataSource.declined && now - dataSource.lastAnsweredAt >= TimeUnit.DAYS.toMillis(7)
}
