package app.data.schedule

/** The timings the scheduled events run by ([ScheduleDurations]). */
interface EventTimings
