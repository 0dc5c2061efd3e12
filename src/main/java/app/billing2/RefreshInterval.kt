/*
 * Maps a kind code to a refresh interval: kind 1 gives one day, and any other value gives thirty
 * minutes.
 */
package app.billing2

import org.joda.time.Duration

class RefreshInterval(val kind: Int) {
    private val interval = when (kind) {
        1 -> Duration.standardDays(1)
        else -> Duration.standardMinutes(30)
    }

    fun getInterval() = interval
}
