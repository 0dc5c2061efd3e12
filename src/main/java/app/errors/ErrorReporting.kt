package app.errors

import app.analytics.CrashlyticsTracker

/** Reports a handled error to crash analytics, with where it happened. */
fun recordError(crashAnalytics: CrashlyticsTracker, throwable: Throwable, origin: String) {
    crashAnalytics.recordError(throwable, emptyMap(), origin)
}
