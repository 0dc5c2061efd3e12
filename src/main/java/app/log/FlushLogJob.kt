package app.log

import kotlinx.coroutines.sync.withLock

/**
 * write from buffer to active log files.
 */
class FlushLogJob (
    private val logManager: LogManager
){
    suspend fun run() {
        // take the shared buffer's text and reset the buffer, under the lock that FileLogger appends under
        val bufferText: String
        synchronized(logManager) {
            bufferText = logManager.buffer.toString()
            logManager.buffer = StringBuffer()
            logManager.bufferedCount = 0
        }

        // Both tasks get the same text under one lock, so concurrent flushes don't interleave
        // their writes.
        logManager.mutex.withLock {
            logManager.writeTask.write(bufferText)
            logManager.archiveTask.write(bufferText)
        }
    }

}
