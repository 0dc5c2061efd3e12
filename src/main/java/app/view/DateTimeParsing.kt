package app.view

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/** Reads an ISO 8601 date-time as the API sends it (with or without milliseconds). */
fun String.parseDateTime2(): DateTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(this)
