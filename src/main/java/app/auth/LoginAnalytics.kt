package app.auth

import app.analytics.tracking.AnalyticsTracker

class LoginAnalytics(private val analyticsManager: AnalyticsTracker, kind: Int) {

    /** The tracker, for the screens that send their own events through this use case. */
    val analyticsTracker: AnalyticsTracker get() = analyticsManager

    fun trackLoginComplete(platformName: String) {
        // Platform name is sent under the "Platform" key.
        val props = mapOf("Platform" to platformName)
        analyticsManager.track("Login_Complete", props)
    }

    /**
     * Caller picks the event name; the screen goes under "Screen".
     */
    fun trackScreenEvent(eventName: String, screenName: String?) {
        val props = mapOf("Screen" to screenName)
        analyticsManager.track(eventName, props)
    }
}
