package tracking

import app.analytics.EventLogger

/** Logs an event that has no attributes. */
fun EventLogger.logEvent(name: String) = logEvent(name, null)

/** An event's attributes: one [key] with its [value]. */
fun params(key: String, value: Any?): Map<String, Any?> = mapOf(key to value)
