package app.notificationrequest

import android.content.Context

/** Remembers the member's answers to the notification permission primer. */
class NotificationRequestDataSource(context: Context) {

    private val prefs = context.getSharedPreferences("notification_request", Context.MODE_PRIVATE)

    /** "No" was picked: the primer is not shown again. */
    var declined: Boolean
        get() = prefs.getBoolean("declined", false)
        set(value) = prefs.edit().putBoolean("declined", value).apply()

    /** When the primer was last answered, in ms; 0 if never. */
    var lastAnsweredAt: Long
        get() = prefs.getLong("lastAnsweredAt", 0L)
        set(value) = prefs.edit().putLong("lastAnsweredAt", value).apply()
}
