package app.crash

import app.analytics.CrashlyticsTracker
import app.errors.recordError

/** Reports a handled error of a use case to crash analytics, under the use case's name. */
object ErrorLogger {
    fun logError(crashAnalytics: CrashlyticsTracker, throwable: Throwable, origin: String) =
        recordError(crashAnalytics, throwable, origin)

    /** Writes a Long through its adapter, then the name of the property that follows. */
    @JvmStatic
    fun writeLongAndName(value: Long, adapter: com.squareup.moshi.JsonAdapter<Long>, writer: com.squareup.moshi.JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
