/*
 * Wraps an ApiService and a coroutine dispatcher, and hands routine loading to the
 * fetchRoutineDispatched extension, which logs through the shared logger.
 */
package app.playback4

import app.api2.ApiService
import app.logfile.TaggedLogger
import kotlinx.coroutines.CoroutineDispatcher

class RemoteRoutineDataSource(
    val apiService: ApiService,
    val dispatcher: CoroutineDispatcher
) {
    val logger = TaggedLogger("RemoteRoutineDataSourceImpl")

    /** The routine that follows [routineId] on its channel. */
    suspend fun loadRoutine(routineId: Long) = fetchRoutineDispatched(routineId)
}
