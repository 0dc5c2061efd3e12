package app.media

/** What the app reports about itself: its platform, its version (this build's is 1.0) and the device's web user agent. */
class AndroidBuildInformation(val userAgent: String, val appVersion: String = "1.0") {
    val osName: String = "Android"
}
