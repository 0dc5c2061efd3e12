package app.log

import app.logfile.LogFileMetadata
import com.obrezo.framework.logging.LogFileMetadataStorageImpl.Wrap
import com.squareup.moshi.Moshi
import storage.SettingsStore

/** The metadata of the kept log files, stored as JSON under "logFiles" (LogFileRepository.cleanup writes it). */
class LogFileMetadataStorage(val store: SettingsStore, val moshi: Moshi) {
    suspend fun load(): List<LogFileMetadata> {
        val json = store.getString("logFiles") ?: return emptyList()
        val wrap = runCatching { moshi.adapter(Wrap::class.java).fromJson(json) }.getOrNull() ?: return emptyList()
        return wrap.files.map { LogFileMetadata(it.filename, it.deviceName, it.appVersion, it.osVersion) }
    }
}
