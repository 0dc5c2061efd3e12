/*
 * Turns the kept log files into rows for the log files screen and shares a chosen one as a gzip
 * attachment. collectLogFiles must run first: it fills the entries that openShareSheet matches
 * rows against by file name, and it publishes the rows through uiState, which starts as Loading.
 * The fragment set in sharer supplies the context for the size text and starts the chooser.
 */
package logfiles

import android.content.Intent
import android.text.format.Formatter
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import app.logfile.LogFileContentInfo
import com.obrezo.app.ui.dev.LogFilesFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logexport.LogFileAdapter
import java.io.File

/** The log files screen: the kept log files as rows; a tapped row is shared through the share sheet. */
class LogFilesViewModel : ViewModel() {
    lateinit var adapter: LogFileAdapter

    /** The fragment in front, which starts the share sheet. */
    var sharer: LogFilesFragment? = null

    private val _uiState = MutableStateFlow<ListState>(ListState.Loading)
    val uiState: StateFlow<ListState> = _uiState

    private var entries: List<LogFileContentInfo> = emptyList()

    suspend fun collectLogFiles() {
        val files = adapter.loadLogFiles()
        entries = files
        val context = sharer?.context
        _uiState.value = ListState.Items(ArrayList(files.map {
            // Without a fragment context the size falls back to raw bytes, so 2048 gives "2048 B"
            // rather than a formatted short size.
            val size = if (context != null) Formatter.formatShortFileSize(context, it.sizeBytes) else "${it.sizeBytes} B"
            LogFileItem(it.metadata.filename, it.metadata.appVersion, size)
        }))
    }

    fun openShareSheet(item: LogFileItem) {
        // An unknown file name matches no entry and the call does nothing.
        val metadata = entries.firstOrNull { it.metadata.filename == item.fileName }?.metadata ?: return
        val fragment = sharer ?: return
        if (fragment.activity == null) {
            fragment.logger.warn("No activity, can't share. Shouldn't practically happen but, you know.")
            return
        }
        val context = fragment.requireContext()
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Android streamhub ${metadata.appVersion} logs")
        intent.putExtra(Intent.EXTRA_TEXT, "Log file from streamhub ${metadata.appVersion} on ${metadata.deviceName} running Android ${metadata.osVersion}")
        // The file is exposed through the app's FileProvider authority, the package name plus
        // .fileprovider, and must sit directly in filesDir under its metadata name.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(context.filesDir, metadata.filename)))
        intent.type = "application/gzip"
        // The read grant lets the chosen app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(intent, null))
    }

    sealed interface ListState {
        object Loading : ListState

        data class Items(val items: ArrayList<LogFileItem>) : ListState
    }
}
