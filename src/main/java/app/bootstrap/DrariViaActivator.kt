package app.bootstrap

import app.billing2.DeviceId
import app.billing2.DrariViaRepository
import app.billing2.PassState
import app.model.state.Result
import app.model.state.Success
import org.joda.time.DateTime

/** Activates the member's free premium pass on this device (POST members/{id}/premium_pass/{deviceUid}), then works the access out again. */
class DrariViaActivator(
    private val repository: DrariViaRepository,
    private val deviceId: DeviceId,
    private val userContextManager: UserContextManager,
) {
    suspend fun activateDrariVia(authContext: AuthContext): Result<PassState> {
        val result = repository.fetchAndStore(authContext.memberSession.member.id, deviceId.id, DateTime.now())
        if (result is Success) userContextManager.refreshPremiumAccess()
        return result
    }
}
