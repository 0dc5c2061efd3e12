/*
 * Loads a member session by id and maps the response through MemberSessionMapper with false as the
 * second argument. An HTTP 404 becomes Success(null), so a missing session is not reported as an
 * error.
 */
package app.auth3

import app.core2.toFailure
import app.billing.flow.wrapError
import app.member.MemberSession
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.MemberSessionMapper
import com.obrezo.framework.networking.errors.HttpResponseException

class FetchMemberSession(
    private val repository: RemoteMemberSessionDataSource,
    private val sessionId: String
) {
    suspend operator fun invoke(): Result<MemberSession?> {
        val response = repository.api.getSession(sessionId)
        val result = when (response) {
            is Success -> Success(MemberSessionMapper.toMemberSession(response.value, false))
            is Failure -> wrapError(response.throwable, "exception", response.throwable)
        }
        // A Success is returned straight away, so only failures reach the 404 check.
        val throwable = (result as? Failure)?.throwable ?: return result
        // A 404 means there is no session; every other error stays a failure.
        return try {
            // Rethrowing inside the try lets the catch turn every non-404 error back into a
            // Failure through toFailure.
            if (throwable !is HttpResponseException || throwable.statusCode != 404) throw throwable
            Success(null)
        } catch (e: Throwable) {
            e.toFailure()
        }
    }
}
