/*
 * Treats the log files as the current session's metadata followed by the stored entries, with
 * duplicate filenames dropped, and uses that list to read log contents or prune old files. cleanup
 * deletes surplus files through the data source and then rewrites the stored list.
 * sessionLogFileMetadata must be assigned before any method runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
package app.core

import app.log.LogFileMetadataStorage
import app.logfile.LogFileContentInfo
import app.logfile.LogFileMetadata
import app.logfile.TaggedLogger
import com.obrezo.framework.logging.LogFileMetadataStorageImpl.Wrap
import com.obrezo.framework.shared.dto.LogFileMetadataDto

class LogFileRepository(
        val logFileDataSource: LogFileDataSource,
        private val logFileMetadataStorage: LogFileMetadataStorage
) {

    private val logger = TaggedLogger("LogFileRepositoryImpl")
    lateinit var sessionLogFileMetadata: LogFileMetadata

    suspend fun cleanup(maxFiles: Int) {
        val allFiles = getLogFileMetadata().sortedByDescending { it.filename }
        logger.info("cleanup: got " + allFiles.size + " log files")
        // Files are ranked by filename descending and the first maxFiles are kept: five files with
        // maxFiles 3 deletes the two lowest names, and maxFiles 0 deletes all of them, the session
        // file included.
        val filesToKeep = allFiles.take(maxFiles)
        for (file in allFiles - filesToKeep.toSet()) {
            val filename = file.filename
            logFileDataSource.deleteLogFile(filename)
        }

        val store = logFileMetadataStorage.store
        val adapter = logFileMetadataStorage.moshi.adapter(Wrap::class.java)
        store.putString(
            "logFiles",
            adapter.toJson(Wrap(filesToKeep.map {
                LogFileMetadataDto(it.filename, it.deviceName, it.appVersion, it.osVersion)
            }))
        )
    }

    suspend fun loadLogFiles(): List<LogFileContentInfo> {
        val allFiles = getLogFileMetadata()
        // Files for which readLogFile returns null are left out of the result.
        val result = allFiles.mapNotNull { file ->
            logFileDataSource.readLogFile(file)
        }
        return result.sortedByDescending { it.metadata.filename }
    }

    suspend fun getLogFileMetadata():  MutableList<LogFileMetadata> {
        val fromPrefs = logFileMetadataStorage.load().toMutableList()
        // The session entry goes first so that, since the LinkedHashSet below keeps only the first
        // entry for each filename, it wins over a stored entry with the same name.
        fromPrefs.add(0, sessionLogFileMetadata)
        val files = LinkedHashSet<String>()
        val logFiles = mutableListOf<LogFileMetadata>()
        for (logFileMetadata in fromPrefs) {
            if (files.add(logFileMetadata.filename)) {
                logFiles.add(logFileMetadata)
            }
        }
        return logFiles
    }
}
