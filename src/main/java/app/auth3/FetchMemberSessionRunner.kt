/*
 * Runs FetchMemberSession under retryWithDefaults, so the 404-to-null mapping is already done when
 * retryWithDefaults sees each result.
 */
package app.auth3

import app.model.state.Result
import app.member.MemberSession
import app.parcel.retryWithDefaults

class FetchMemberSessionRunner(
    private val repository: RemoteMemberSessionDataSource,
    private val sessionId: String
) {
    suspend operator fun invoke(): Result<MemberSession?> {
        val block = FetchMemberSession(repository, sessionId)
        return retryWithDefaults(block = block::invoke)
    }
}
