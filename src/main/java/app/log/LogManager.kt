package app.log

import app.logfile.TaggedLogger
import kotlinx.coroutines.sync.Mutex
import java.io.File

/**
 * The log's buffer and its two files: [writeTask] the session log file, [archiveTask] the support
 * log. FlushLogJob moves the buffer into both; DeleteLogFileJob removes an old file of [logDirectory].
 */
class LogManager(val logDirectory: File, val writeTask: ActionTask, val archiveTask: ActionTask) {
    val logger = TaggedLogger("LogManager")
    var buffer = StringBuffer()
    var bufferedCount = 0
    val mutex = Mutex()
}
