package app.support

import app.logfile.LogFileDataSourceImpl
import kotlinx.coroutines.withContext

/**
 * The log attached to a support message: the app's support log (the last part of the session
 * logs), on the log files' IO dispatcher. Returns its name in files/, or null when there is no log.
 */
class GetSupportLogUseCase(val dataSource: LogFileDataSourceImpl) {
    suspend fun createSupportLogFile(): String? = withContext(dataSource.ioDispatcher) { dataSource.createSupportLogFile() }
}
