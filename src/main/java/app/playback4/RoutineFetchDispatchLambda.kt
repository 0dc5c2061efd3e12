/*
 * Fetches a routine through the data source's ApiService inside retryWithDefaults at VERY_LONG
 * priority, and turns a successful response into a RadioRoutine model.
 */
package app.playback4

import app.model.state.Result
import app.cache2.RadioRoutine
import app.tracks.toRadioRoutineModel
import app.model.state.Failure
import app.model.state.Success
import app.network.RequestPriority
import app.parcel.retryWithDefaults

internal suspend fun RemoteRoutineDataSource.fetchRoutineDispatched(routineId: Long): Result<RadioRoutine> {
    return retryWithDefaults(priority = RequestPriority.VERY_LONG) {
        logger.info("Attempting to get more routine for routine $routineId")
        // A Failure keeps its throwable unchanged; only a Success value is converted.
        when (val result = apiService.getRoutine(routineId, false)) {
            is Failure -> Failure(result.throwable)
            is Success -> Success(result.value.toRadioRoutineModel())
        }
    }
}
