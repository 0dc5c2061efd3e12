/*
 * Holds the app's analytics back-ends, the user context manager and a coroutine scope in one
 * object. Events passed to track or trackEvent go only to the general event logger. The crash and
 * usage back-ends, the user context and the scope are public for callers to use directly.
 */
package app.analytics.tracking

import app.analytics.AppsFlyerAnalytics
import app.analytics.CleverTapAnalytics
import app.analytics.CrashlyticsTracker
import app.analytics.EventLogger
import app.analytics.FirebaseAnalyticsWrapper
import app.bootstrap.UserContextManager
import app.model.state.EmptyCoroutineScope
import kotlinx.coroutines.CoroutineScope

class AnalyticsTracker(
    private val generalAnalytics: EventLogger,
    val crashAnalytics: CrashlyticsTracker,
    marketingAnalytics: AppsFlyerAnalytics,
    val usageAnalytics: FirebaseAnalyticsWrapper,
    private val pushAnalytics: CleverTapAnalytics,
    val userContextManager: UserContextManager,
    coroutineScope: EmptyCoroutineScope,
) {
    val coroutineScope: CoroutineScope = coroutineScope

    /**
     * Params may be null or hold null values, and both are passed to the logger unchanged.
     */
    fun track(name: String, params: Map<EventKey, EventValue?>? = null) {
        generalAnalytics.logEvent(name, params)
    }

    fun trackEvent(name: String, params: Map<EventKey, EventValue?>) = track(name, params)

}
