package app.analytics

import com.flurry.android.FlurryAgent

class EventLogger {
  fun logEvent(name: String, params: Map<String, Any?>?) {
    val paramsMap = params ?: emptyMap()

    // Flurry drops the event silently until it is initialized.
    FlurryAgent.logEvent(name, paramsMap.mapValues { it.value.toString() })
  }
}
