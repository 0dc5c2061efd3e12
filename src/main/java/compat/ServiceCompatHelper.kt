package compat

import android.app.Service
import androidx.core.app.ServiceCompat

/** Takes a service out of the foreground and removes its notification. */
object ServiceCompatHelper {
    @JvmStatic
    fun stopForegroundRemove(service: Service) {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }
}
