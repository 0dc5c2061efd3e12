package requests

import app.notificationrequest.NotificationRequestDataSource

/** Records the member's answer to the notification permission primer. */
class NotificationRequestRecorder {
    lateinit var dataSource: NotificationRequestDataSource

    fun record(declined: Boolean) {
        dataSource.declined = declined
        dataSource.lastAnsweredAt = System.currentTimeMillis()
    }
}
