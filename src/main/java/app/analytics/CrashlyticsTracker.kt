/*
 * Reports a throwable to Crashlytics with custom keys that last for one report, and first logs the
 * throwable and its properties as a warning.
 */
package app.analytics

import app.logfile.TaggedLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTracker {

  private val logger: TaggedLogger = TaggedLogger("FirebaseCrashlytics")

  private val crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

  fun recordError(throwable: Throwable, params: Map<String, String>, trackingOrigin: String?) {
    // A non-null origin becomes an extra "Origin" entry, and because it is added last it replaces
    // a params key of the same name.
    val origin = if (trackingOrigin == null) emptyMap() else mapOf("Origin" to trackingOrigin)
    val fullProperties = params + origin

    // With params {id=7} and origin "home" the text is "\nid = 7\nOrigin = home"; with no params
    // and no origin it is "none".
    val propertiesString = if (fullProperties.isEmpty()) {
      "none"
    } else {
      val builder = StringBuilder()
      for ((key, value) in fullProperties) {
        builder.append("\n$key = $value")
      }
      builder.toString()
    }

    logger.warn("Tracking error: $throwable Properties: $propertiesString")

    // Properties are attached as custom keys only for this report and cleared afterwards
    fullProperties.forEach { (key, value) ->
      crashlytics.setCustomKey(key, value)
    }
    crashlytics.recordException(throwable)
    fullProperties.forEach { (key, _) ->
      crashlytics.setCustomKey(key, "")
    }
  }
}
