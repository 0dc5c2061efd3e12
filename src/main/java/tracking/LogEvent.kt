package tracking

import app.analytics.EventLogger

/** Logs an event that has no attributes. */
fun EventLogger.logEvent(name: String) = logEvent(name, null)
