package app.data.schedule

/**
 * Data-class equality compares id and the tracks' contents.
 */
data class ScheduledEvent(val id: Long, val tracks: ArrayList<Any>)
