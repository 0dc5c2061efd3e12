package app.media

import android.os.Build

/**
 * What the app reports about itself and the device: its platform, its version (this build's is
 * 1.0), the device's web user agent, and the device a support message is sent from.
 */
class AndroidBuildInformation(val userAgent: String = "", val appVersion: String = "1.0") {
    val osName: String = "Android"
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val systemVersion: String = Build.VERSION.RELEASE
}
