/*
 * Ends a member session on the server with one delete call and turns a non-2xx answer into a
 * Failure holding an HTTP exception; a thrown error passes through uncaught.
 */
package app.auth3

import app.core2.ApiErrors
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

/** One DELETE member_sessions/{key}?api_key= call, ending the session on the server. */
class LogoutCall(
    private val owner: RemoteMemberSessionDataSource,
    private val sessionKey: String,
    private val apiKey: String,
) {
    suspend operator fun invoke(): Result<Unit> {
        val response = owner.api.deleteSession(sessionKey, apiKey)
        return if (response.isSuccessful) Success(Unit)
        else Failure(ApiErrors.toHttpException(response.raw(), null, "member_sessions"))
    }
}
