package app.lambdas2

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat

/** Puts the playback service in the foreground as a media-playback service (API 29+ names the type). */
object ForegroundServiceHelper {
    @JvmStatic
    fun startForegroundCompat(service: Service, notification: Notification) {
        ServiceCompat.startForeground(
            service, 1, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
        )
    }
}
