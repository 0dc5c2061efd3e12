package app.crash

import app.analytics.CrashlyticsTracker
import app.errors.recordError

/** Reports a handled error of a use case to crash analytics, under the use case's name. */
object ErrorLogger {
    fun logError(crashAnalytics: CrashlyticsTracker, throwable: Throwable, origin: String) =
        recordError(crashAnalytics, throwable, origin)
}
