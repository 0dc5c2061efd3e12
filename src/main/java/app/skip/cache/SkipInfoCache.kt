package app.skip.cache

import app.model.state.Result
import app.model.state.Success
import app.preferences.remote.RemotePreferencesDataSource
import consent.data.DataPreferences

/**
 * Caches the last preferences fetched from remote.
 */
class SkipInfoCache(
    val remoteDataSource: RemotePreferencesDataSource
) {
    /**
     * Single-entry cache: a fetch for a different member replaces it, so only the last fetched
     * member is served from memory.
     */
    var cachedDataPreferences: DataPreferences? = null
    var cachedUserId: Long? = null

    /**
     * Get the data preferences of the given [memberId]. If available, using live value, otherwise retrieve from remote.
     */
    suspend fun fetchDataPreferences(memberId: Long): Result<DataPreferences?> {
        // Read once so the null check and the returned value use the same snapshot. A successful
        // null result is never a hit and is fetched again.
        val cached = cachedDataPreferences

        // If we've already loaded it, and it matches the that which has been requested, return
        // immediately.
        if (
            cached != null
            && cachedUserId?.equals(memberId) == true
        ) {
            return Success(cached)
        }

        // Retrieve preferences from remote.
        return remoteDataSource.getPreferences(memberId).also {
            if (it is Success) {
                cachedDataPreferences = it.value
                cachedUserId = memberId
            }
        }
    }
}
