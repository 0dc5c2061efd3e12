package logging

import app.analytics.CrashlyticsTracker

/** Sends [throwable] to crash reporting, marked with where it happened. */
internal fun CrashlyticsTracker.logError(throwable: Throwable, origin: String) = recordError(throwable, emptyMap(), origin)
