package app.support

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The log attached to a support message: the app's log files (files/logs, oldest first) joined
 * into one file in files/. Returns its name, or null when there is no log.
 */
class GetSupportLogUseCase(private val context: Context, private val ioDispatcher: CoroutineDispatcher) {
    suspend fun createSupportLogFile(): String? = withContext(ioDispatcher) {
        val logs = File(context.filesDir, "logs").listFiles()?.filter { it.isFile }?.sortedBy { it.lastModified() }
        if (logs.isNullOrEmpty()) return@withContext null
        val name = "support_log.txt"
        File(context.filesDir, name).outputStream().use { out -> logs.forEach { log -> log.inputStream().use { it.copyTo(out) } } }
        name
    }
}
