/*
 * Loads the radio routine for a channel through retryWithDefaults at VERY_LONG priority and
 * converts the DTO with toRadioRoutineModel. A failure is returned as a new Failure carrying the
 * same throwable, so only the result's type changes.
 */
package app.playback4

import app.cache2.RadioRoutine
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.RequestPriority
import app.parcel.retryWithDefaults
import app.tracks.toRadioRoutineModel

internal suspend fun fetchRadioRoutineWithTimeout(
    source: RemoteRoutineDataSource,
    channelId: Long
): Result<RadioRoutine> =
    retryWithDefaults(RequestPriority.VERY_LONG) {

        source.logger.info("Attempting to get radio routine for channel $channelId")
        when (val result = source.apiService.getChannelRoutine(channelId, true)) {
            is Success -> {
                val radioRoutineDto = result.value
                Success(radioRoutineDto.toRadioRoutineModel())
            }

            is Failure -> {
                Failure(result.throwable)
            }
        }
    }
