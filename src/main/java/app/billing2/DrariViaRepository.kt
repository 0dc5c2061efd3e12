package app.billing2

import app.api2.ObreZoApi
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.obrezo.framework.networking.dataTransferObjects.DrariViaDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * The member's premium pass on this device (members/{id}/premium_pass/{device}): read, activated,
 * and kept for this run so a failed read can fall back to the last one.
 */
class DrariViaRepository(private val api: ObreZoApi) {
    val dispatcher = MutableStateFlow<PassState?>(null)
    val drariVia: StateFlow<PassState?> = dispatcher
    val localSource = LocalSource()
    private var serverTime: DateTime? = null

    class LocalSource {
        var pass: PassState? = null

        fun clear() {
            pass = null
        }
    }

    suspend fun updateTime(time: DateTime?): Any? {
        serverTime = time
        return time
    }

    /** Reads the pass; when the read fails, the last pass read in this run stands in for it. */
    suspend fun getPassWithFallback(memberId: Long, deviceId: String, startTime: DateTime): Result<PassState> =
        when (val result = refreshPass(memberId, deviceId, startTime)) {
            is Success -> result
            is Failure -> localSource.pass?.let { Success(it) } ?: result
        }

    suspend fun refreshPass(memberId: Long, deviceId: String, startTime: DateTime): Result<PassState> =
        store(api.getDrariVia(memberId, deviceId), startTime)

    /** Activates the pass (its first day starts now) and keeps it. */
    suspend fun fetchAndStore(memberId: Long, deviceId: String, startTime: DateTime): Result<PassState> =
        store(api.activateDrariVia(memberId, deviceId), startTime)

    private fun store(result: Result<DrariViaDto>, startTime: DateTime): Result<PassState> = when (result) {
        is Success -> Success(toPassState(result.value, serverTime ?: startTime)).also { localSource.pass = it.value }
        is Failure -> result
    }

    private fun toPassState(dto: DrariViaDto, now: DateTime): PassState {
        val activatedAt = dto.activatedAt?.let { DateTime.parse(it) }
        val expiresAt = dto.expiresAt?.let { DateTime.parse(it) }
        return when (dto.status) {
            "ready" -> ReadyState(dto.durationDays)
            "active" -> ActivePass(
                dto.durationDays,
                activatedAt?.let { Days.daysBetween(it, now).days + 1 } ?: 1,
                activatedAt,
                expiresAt,
            )
            "expired" -> ExpiredPass(dto.durationDays, activatedAt, expiresAt)
            else -> UnavailableState(dto.durationDays)
        }
    }
}
