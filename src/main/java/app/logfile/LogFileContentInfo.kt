/*
 * Pairs a log file's metadata with its size in bytes.
 */
package app.logfile

data class LogFileContentInfo(
    val metadata: LogFileMetadata,
    val sizeBytes: Long,
)
