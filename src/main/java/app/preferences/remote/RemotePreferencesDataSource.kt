package app.preferences.remote

import app.api2.ObreZoApi
import app.logfile.TaggedLogger
import kotlinx.coroutines.CoroutineDispatcher

internal class RemotePreferencesDataSource(
    val apiService: ObreZoApi,
    val ioDispatcher: CoroutineDispatcher
) {
    /**
     * This tag marks both load and submit errors in the log output.
     */
    val logger = TaggedLogger("RemoteDataPreferencesDataSourceImpl")
}
