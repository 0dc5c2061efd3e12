/*
 * Keeps the next notification reminder, loading it from the settings store once and then serving
 * it from memory. getState caches the first loaded value, and updateReminder replaces the cache
 * and writes the new value back under the same key. A scheduled reminder is stored as milliseconds
 * at start of day read in UTC, and -1 stands for no reminder.
 */
package app.state

import dates.withTimeAtStartOfDay
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import reminder.NoReminder
import reminder.ReminderState
import reminder.ScheduledReminder
import storage.SettingsStore

class ReminderScheduler(
  private val store: SettingsStore,
) {

  /**
   * Null only until the first getState or updateReminder call.
   */
  private var state: ReminderState? = null

  suspend fun getState(): ReminderState {
    return state ?: fetchNextReminder().also { newState ->
      state = newState
    }
  }

  // A stored -1 means no reminder; without a stored value the reminder falls on the start of today.
  private suspend fun fetchNextReminder(): ReminderState {
    val storedTimestamp = store.getLong("notificationRequestNextReminder")
    return if (storedTimestamp != null) {
      if (storedTimestamp == -1L) {
        NoReminder
      } else {
        ScheduledReminder(
          DateTime(
            storedTimestamp,
            DateTimeZone.UTC,
          ).toLocalDateTime().withTimeAtStartOfDay(),
        )
      }
    } else {
      ScheduledReminder(DateTime.now().toLocalDateTime().withTimeAtStartOfDay())
    }
  }

  suspend fun updateReminder(reminder: ReminderState) {
    state = reminder
    // Example: a reminder at 15:30 is cut to midnight and read as UTC before taking millis,
    // matching how fetchNextReminder reads it back.
    val timestamp = when (reminder) {
      is ScheduledReminder ->
        reminder
          .time
          .withTimeAtStartOfDay()
          .toDateTime(DateTimeZone.UTC)
          .millis
      is NoReminder -> -1L
    }
    // The cache is set before this write, so getState already returns the new reminder even if the
    // write throws.
    store.putLong(timestamp, key = "notificationRequestNextReminder")
  }
}
