/*
 * Starts the session log when the object is built. It writes a header entry with the device, app
 * version and OS version, stores the same details as session metadata in the repository, and
 * launches a cleanup of old log files. Later, createSupportLogFile flushes the file logger and
 * returns the support log's name if that file exists. Both paths cast the repository's data source
 * to FileLogger, and the cast throws if the source is any other type.
 */
package app.logfile

import app.core.LogFileRepository
import app.log.FileLogger
import app.model.state.EmptyCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class LogFileDataSourceImpl(
    private val logFileRepository: LogFileRepository,
    coroutineScope: EmptyCoroutineScope,
) {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The support log to attach to a support message, written out first: its name in files/, or
     * null when nothing has been logged.
     */
    suspend fun createSupportLogFile(): String? {
        val fileLogger = logFileRepository.logFileDataSource as FileLogger
        // The flush writes buffered entries to disk before the file's existence is checked.
        fileLogger.flush()
        return FileLogger.SUPPORT_LOG_FILE.takeIf { File(fileLogger.manager.logDirectory, it).isFile }
    }

    init {
        with(logFileRepository.logFileDataSource as FileLogger) {
            val filename = filenameProvider.filename()
            val deviceName = with(buildInformation) { "$manufacturer $model" }
            val appVersion = buildInformation.appVersion
            val deviceFamily = buildInformation.systemVersion
            val metadata = LogFileMetadata(
                filename = filename,
                deviceName = deviceName,
                appVersion = appVersion,
                osVersion = deviceFamily,
            )
            val tag = "LogFileDataSourceImpl"
            val msg = "Starting session log file \"$filename\".\n" +
                "    Device: $deviceName\n" +
                "    app version: $appVersion\n" +
                "    OS version: Android $deviceFamily"
            log(LogLevel.INFO, tag, msg)
            logFileRepository.sessionLogFileMetadata = metadata
            // Cleanup runs on the given scope with a numToKeep of 10, so construction does not
            // wait for it.
            coroutineScope.launch {
                val numToKeep = 10
                logFileRepository.cleanup(numToKeep)
            }
        }
    }
}
