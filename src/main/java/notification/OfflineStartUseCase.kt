package notification

import android.content.Context

/** Where a required update is fetched: this app's store page. */
class OfflineStartUseCase(private val context: Context) {
    fun updateUrl(): String = "market://details?id=${context.packageName}"
}
