/*
 * Maps a kind code to a reminder interval: kind 1 gives one day, and any other value gives one
 * minute.
 */
package app.billing2

import org.joda.time.Duration

class ReminderInterval(val kind: Int) {
    private val interval = when (kind) {
        1 -> Duration.standardDays(1)
        else -> Duration.standardMinutes(1)
    }

    fun getInterval() = interval
}
