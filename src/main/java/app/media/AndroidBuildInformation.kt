package app.media

import android.os.Build

/** The device a support message is sent from. */
class AndroidBuildInformation(val appVersion: String = "") {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val systemVersion: String = Build.VERSION.RELEASE
}
