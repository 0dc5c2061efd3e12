package logexport

import app.core.LogFileRepository
import app.logfile.LogFileContentInfo

/** The log files screen's access to the kept log files, newest first. */
class LogFileAdapter(private val logFileStore: LogFileRepository) {
    suspend fun loadLogFiles(): List<LogFileContentInfo> = logFileStore.loadLogFiles()
}
