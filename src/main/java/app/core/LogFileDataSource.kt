package app.core

import app.logfile.LogFileContentInfo
import app.logfile.LogFileMetadata

/** The log files on the device. */
interface LogFileDataSource {
    suspend fun deleteLogFile(filename: String)

    /** The file's size with its metadata, or null when the file is not there. */
    suspend fun readLogFile(metadata: LogFileMetadata): LogFileContentInfo?
}
