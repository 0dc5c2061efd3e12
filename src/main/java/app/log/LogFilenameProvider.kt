package app.log

import app.framework.log2.LogDateFormat
import java.util.Date

/** The name of this session's log file, fixed when the session starts. */
class LogFilenameProvider {
    private val filename = "aaLog-" + LogDateFormat.formatter.format(Date()) + ".txt.gz"

    fun filename(): String = filename
}
