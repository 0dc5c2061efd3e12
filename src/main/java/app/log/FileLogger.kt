package app.log

import android.content.Context
import app.core.LogFileDataSource
import app.logfile.AppLog
import app.logfile.LogFileContentInfo
import app.logfile.LogFileMetadata
import app.logfile.LogLevel
import app.media.AndroidBuildInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The session log: every AppLog line is buffered and written, gzipped, to this session's file in
 * files/ (up to 4 MB) and to the support log attached to support messages (the last 100 kB).
 * It is also the data source of the log files that the log files screen lists.
 */
class FileLogger(
    context: Context,
    val buildInformation: AndroidBuildInformation,
    private val scope: CoroutineScope,
    val filenameProvider: LogFilenameProvider = LogFilenameProvider(),
) : AppLog.Listener, LogFileDataSource {
    val manager: LogManager = context.filesDir.let { dir ->
        LogManager(
            dir,
            GZipLogWriter(File(dir, filenameProvider.filename()), 4194304L),
            GZipLogWriter(File(dir, SUPPORT_LOG_FILE), 102400L),
        )
    }
    private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /** Lines come from any thread: each is formatted and appended whole under the manager's lock, which the flush takes too. */
    override fun log(level: LogLevel, tag: String, message: String) {
        val full = synchronized(manager) {
            manager.buffer.append(time.format(Date())).append(' ').append(level.name[0]).append('/')
                .append(tag).append(": ").append(message).append('\n')
            ++manager.bufferedCount >= FLUSH_COUNT
        }
        if (full) scope.launch { flush() }
    }

    /** Writes the buffered lines to the files. */
    suspend fun flush() {
        if (manager.buffer.isNotEmpty()) FlushLogJob(manager).run()
    }

    override suspend fun deleteLogFile(filename: String) = DeleteLogFileJob(manager, filename).run()

    override suspend fun readLogFile(metadata: LogFileMetadata): LogFileContentInfo? {
        flush()
        val file = File(manager.logDirectory, metadata.filename)
        return if (file.isFile) LogFileContentInfo(metadata, file.length()) else null
    }

    companion object {
        const val SUPPORT_LOG_FILE = "aaLog-support.txt.gz"
        private const val FLUSH_COUNT = 20
    }
}
