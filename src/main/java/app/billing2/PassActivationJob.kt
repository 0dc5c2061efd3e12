package app.billing2

import app.model.state.Result
import app.model.state.Success

/**
 * Fetches the pass for the given duration and publishes it on success.
 */
class PassActivationJob(
    private val owner: DrariViaManager,
    private val duration: Long
) {
    /**
     * Only a Success is published, but every result, failures included, goes back to the caller.
     */
    suspend fun run(): Result<*> {
        val result = owner.drariViaRepository.fetchAndStore(duration, owner.deviceId.id, owner.startTime)
        if (result is Success) owner.dispatcher.emit(result.value as PassState)
        return result
    }
}
