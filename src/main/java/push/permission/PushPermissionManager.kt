package push.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import app.logfile.TaggedLogger
import com.clevertap.android.sdk.isPackageAndOsTargetsAbove
import com.clevertap.android.sdk.CleverTapAPI

/**
 * Gates and requests notification permission through the push SDK; one instance registers its
 * listener at most once.
 */
class PushPermissionManager(appContext: Context) {

    val device = appContext
    var settingsRequested = false
    val logger = TaggedLogger("CleverTapPushNotificationSettings")
    val listener = PushPermissionListener(this)

    fun isPermissionGranted(): Boolean {
        val cleverTap = CleverTapAPI.getDefaultInstance(device)
        // False whenever the SDK instance is null or the level check fails; only then is the
        // system permission queried.
        return cleverTap != null && device.isPackageAndOsTargetsAbove(32) &&
                ContextCompat.checkSelfPermission(device, Manifest.permission.POST_NOTIFICATIONS) ==
                PERMISSION_GRANTED
    }

    fun requestPermission(): Boolean {
        if (!device.isPackageAndOsTargetsAbove(32)) {
            logger.info("not requesting permission, sdk version or target sdk version too low")
            return false
        } else {
            // The listener is registered only on the first request
            if (!settingsRequested) {
                CleverTapAPI.getDefaultInstance(device)?.registerPushPermissionNotificationResponseListener(listener)
                settingsRequested = true
            }
        }
        // Runs on every request that passes the level check, not just the first. Without an SDK
        // instance there is no prompt: false, so the caller falls back to the system settings.
        return CleverTapAPI.getDefaultInstance(device)?.promptForPushPermission(true) != null
    }
}
