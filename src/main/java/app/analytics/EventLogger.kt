package app.analytics

import app.core2.EventLogger as CoreEventLogger
import app.sdk.StringResources

class EventLogger {
  fun logEvent(name: String, params: Map<String, Any?>?) {
    val paramsMap = params ?: emptyMap()

    // Drops the event silently until StringResources is initialized.
    if (!StringResources.isInitialized()) return

    CoreEventLogger.getInstance().logEvent(name, 2, paramsMap, false, false)
  }
}
