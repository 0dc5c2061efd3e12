/*
 * Turns the single session request into one of three domain outcomes. A Success becomes a mapped
 * session. A Failure is split by throwable type, so HTTP errors and other errors reach callers as
 * different DomainResult types.
 */
package app.auth3

import app.domain.DomainHttpFailure
import app.domain.DomainResult
import app.domain.DomainSessionSuccess
import app.domain.DomainUnknownError
import app.model.state.Failure
import app.model.state.Success
import app.parcel.MemberSessionMapper
import app.parcel.ParcelHelpers
import com.obrezo.framework.networking.errors.HttpResponseException

/**
 * Requests an unregistered session through the data source's API, with retries,
 * and maps the outcome to a [DomainResult].
 */
class MemberSessionMappingCoroutine(
    private val repository: RemoteMemberSessionDataSource,
) {

    suspend operator fun invoke(): DomainResult {
        val response = ParcelHelpers.retryWithDefaults {
            // The call always passes true. The retry helper decides when to stop, and its final
            // Result is what gets classified below.
            repository.api.createUnregisteredSession(true)
        }

        return when (response) {
            is Success -> {
                val data = response.value
                // The mapper gets false as its second argument, the same slot that
                // linkSocialAlliance fills from a 201 status, so sessions created here are not
                // marked as new.
                DomainSessionSuccess(MemberSessionMapper.toMemberSession(data, false))
            }
            is Failure -> when (val exception = response.throwable) {
                is HttpResponseException -> DomainHttpFailure(null, exception)
                else -> DomainUnknownError(exception.localizedMessage, exception)
            }
        }
    }
}
