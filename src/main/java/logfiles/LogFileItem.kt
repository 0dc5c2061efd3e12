package logfiles

/** A row of the log files screen: the file, the app version that wrote it, its size as text. */
data class LogFileItem(val fileName: String, val appVersion: String, val size: String)
