package app.mapping

import org.joda.time.LocalDateTime

/** The start of the day of this date and time, as the schedule's dates are kept. */
fun LocalDateTime.normalizeDate(): LocalDateTime = withMillisOfDay(0)
