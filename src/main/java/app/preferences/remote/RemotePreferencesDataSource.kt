/*
 * Reads and writes a member's data preferences remotely. Each call switches to ioDispatcher and
 * builds a fresh lambda object that receives this instance, for its API service and logger. The
 * member id is passed to those lambdas as their `duration` argument.
 */
package app.preferences.remote

import app.api2.ObreZoApi
import app.logfile.TaggedLogger
import app.model.state.Result
import consent.data.DataPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemotePreferencesDataSource(
    val apiService: ObreZoApi,
    val ioDispatcher: CoroutineDispatcher
) {
    val logger = TaggedLogger("RemoteDataPreferencesDataSourceImpl")

    /** GET members/{memberId}/data_preferences, retried, on the IO dispatcher. */
    suspend fun getPreferences(memberId: Long): Result<DataPreferences> =
        withContext(ioDispatcher) { LoadPreferencesLambda(this@RemotePreferencesDataSource, memberId)() }

    /** PUT members/{memberId}/data_preferences, retried, on the IO dispatcher. */
    suspend fun submitDataPreferences(memberId: Long, preferences: DataPreferences): Result<Unit> =
        withContext(ioDispatcher) { SubmitPreferencesLoggingLambda(this@RemotePreferencesDataSource, memberId, preferences)() }
}
