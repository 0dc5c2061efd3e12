/*
 * Describes a session log file by its name and the device, app and OS versions.
 */
package app.logfile

data class LogFileMetadata(
    val filename: String,
    val deviceName: String,
    val appVersion: String,
    val osVersion: String,
)
