package app.billing2

import app.bootstrap.TimeUpdateHandler
import app.model.state.EmptyCoroutineScope
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.ping.PingRepository
import freshness.MemberSessionRepository
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

class DrariViaManager(
    val deviceId: DeviceId,
    val drariViaRepository: DrariViaRepository,
    pingRepository: PingRepository,
    coroutineScope: EmptyCoroutineScope
) : TimeUpdateHandler, MemberSessionRepository {
    private val coroutineScope: CoroutineScope = coroutineScope
    val dispatcher = drariViaRepository.dispatcher
    /**
     * Taken once at construction; a cached ping time is preferred over the device clock.
     */
    val startTime: DateTime = pingRepository.getCachedPingTime() ?: DateTime.now()

    /** Hands the given time on to the repository. */
    override suspend fun updateTime(time: DateTime?): Any? = drariViaRepository.updateTime(time)

    /** Clears the stored pass and publishes null. */
    suspend fun syncWithServer() {
        // Storage is cleared before null is published, so anyone reacting to null finds it already
        // empty.
        drariViaRepository.localSource.clear()
        dispatcher.emit(null)
    }

    /**
     * Loads the pass and publishes it on success.
     */
    suspend fun activatePass(duration: Long): Result<*> {
        val result = drariViaRepository.getPassWithFallback(duration, deviceId.id, startTime)
        // Same steps as PassActivationJob.run, but through the fallback lookup.
        if (result is Success) dispatcher.emit(result.value as PassState)
        return result
    }

    /**
     * Refreshes the pass; on failure falls back to the regular lookup,
     * but still returns the refresh result.
     */
    suspend fun refreshPass(duration: Long): Result<*> {
        val result = drariViaRepository.refreshPass(duration, deviceId.id, startTime)
        if (result is Success) dispatcher.emit(result.value as PassState)
        if (result is Failure) {
            val retry = drariViaRepository.getPassWithFallback(duration, deviceId.id, startTime)
            if (retry is Success) dispatcher.emit(retry.value as PassState)
        }
        // Callers see the refresh failure even when the fallback lookup succeeded and published a
        // pass.
        return result
    }
}
