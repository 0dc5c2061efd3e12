package app.auth3

import app.api2.ObreZoApi
import app.model.state.Result
import kotlinx.coroutines.CoroutineDispatcher

/** The email check of the add-email step (POST members/username_available). */
class AvailabilityRemoteSource(val api: ObreZoApi, val dispatcher: CoroutineDispatcher) {
    /** Success(true) when no account has the email yet. */
    @Suppress("UNCHECKED_CAST")
    suspend fun isEmailTaken(email: String): Result<Boolean> =
        MemberAvailabilityWrapperCoroutine(this, email)() as Result<Boolean>
}
