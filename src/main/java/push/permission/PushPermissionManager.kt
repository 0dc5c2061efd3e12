package push.permission

import B9.f_2
import B9.s_2
import N1.c_2
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import app.logfile.h_2

/**
 * Gates and requests notification permission through the push SDK; one instance registers its
 * listener at most once.
 */
class PushPermissionManager(appContext: Context) {

    val device = appContext
    var settingsRequested = false
    val logger = h_2("CleverTapPushNotificationSettings")
    val listener = PushPermissionListener(this)

    fun isPermissionGranted(): Boolean {
        val cleverTap = s_2.e(device)
        // False whenever the SDK instance is null or the level check fails; only then is the
        // system permission queried.
        return cleverTap != null && f_2.j(cleverTap.a_4, 32) &&
                c_2.checkSelfPermission(cleverTap.b.j.d, Manifest.permission.POST_NOTIFICATIONS) ==
                PERMISSION_GRANTED
    }

    fun requestPermission(): Boolean {
        if (!f_2.j(device, 32)) {
            logger.a("not requesting permission, sdk version or target sdk version too low")
            return false
        } else {
            // The listener is registered only on the first request
            if (!settingsRequested) {
                s_2.e(device)?.let { (it.b.h.b as ArrayList<Any?>).add(listener) }
                settingsRequested = true
            }
        }
        // Runs on every request that passes the level check, not just the first.
        s_2.e(device)?.m(true)
        return true
    }
}
