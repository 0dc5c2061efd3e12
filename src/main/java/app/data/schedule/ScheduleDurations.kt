/*
 * Holds two shared durations: fifteen seconds and ten minutes.
 */
package app.data.schedule

import org.joda.time.Duration

class ScheduleDurations : EventTimings {
  companion object {
    val SHORT: Duration = Duration.standardSeconds(15)
    val LONG: Duration = Duration.standardMinutes(10)
  }
}
