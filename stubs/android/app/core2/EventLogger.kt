// Stand-in for the Flurry analytics core that the tree holds renamed as app/core2/EventLogger.java
// (its SDK internals are not in the tree and no registry serves it): it is never initialized, so
// every event is refused (status 1), as the original does before initialization.
package app.core2

class EventLogger private constructor() {
    fun logEvent(name: String, type: Int, params: Map<*, *>?, timed: Boolean, explicit: Boolean): Int = 1

    companion object {
        private val instance = EventLogger()

        @JvmStatic
        fun getInstance(): EventLogger = instance
    }
}
