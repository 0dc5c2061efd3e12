/*
 * Runs the username availability check for one email inside ParcelHelpers.retryWithDefaults, so
 * retries apply to the API call and the mapping together. A failure is passed to wrapError with
 * its throwable.
 */
package app.auth3

import app.billing.flow.wrapError
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.ParcelHelpers

/**
 * Checks availability for the given email, with retries, and unwraps the availability flag.
 */
class MemberAvailabilityWrapperCoroutine(
    private val getAvailabilityStatus: AvailabilityRemoteSource,
    private val memberEmail: String,
) {
    suspend operator fun invoke(): Result<*> {
        return ParcelHelpers.retryWithDefaults {
            when (val result = getAvailabilityStatus.api.checkUsernameAvailable(memberEmail)) {
                is Success -> {
                    val membershipAvailabilityDto = result.value
                    // Only the isEmailVacant Boolean is kept, and the rest of the DTO is dropped.
                    Success(membershipAvailabilityDto.isEmailVacant)
                }
                is Failure -> wrapError(result.throwable, "exception", result.throwable)
            }
        }
    }
}
