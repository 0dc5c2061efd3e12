/*
 * Keeps the locally stored member session in step with remote sign-in, refresh, authentication and
 * logout calls. When a remote operation succeeds, its session is written to the local data source,
 * stamped with the cached ping time or the current time. sessionState exposes the local source's
 * state, and saveSession reads it to end a session on the server before clearing it locally.
 * Refresh, logout, authenticate and fetch run on the remote source's IO dispatcher through
 * withContext, while signIn and signInWithThirdParty call the remote source directly.
 */
package app.stream

import app.domain.DomainResult
import app.domain.DomainSessionResult
import app.domain.DomainSessionSuccess
import app.domain.DomainUpdateSuccess
import app.auth3.AuthenticateAction
import app.auth3.FetchMemberSessionRunner
import app.auth3.LocalMemberSessionDataSource
import app.auth3.LogoutAction
import app.auth3.MemberSessionMappingCoroutine
import app.auth3.RemoteMemberSessionDataSource
import app.auth4.LoginResult
import app.auth4.SessionSuccess
import app.billing.flow.wrapError
import freshness.MemberSessionRepository
import app.bootstrap.LastPingSaver
import app.logfile.TaggedLogger
import app.member.AuthResult2
import app.member.MemberSession
import app.member.SuccessResult
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.ping.PingRepository
import com.obrezo.domain.member.GalriRelIntention
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class MemberSessionRepositoryImpl(
    private val localMemberSessionDataSource: LocalMemberSessionDataSource,
    private val remoteMemberSessionDataSource: RemoteMemberSessionDataSource,
    private val pingRepository: PingRepository,
) : MemberSessionRepository, LastPingSaver {


    private val logger = TaggedLogger("MemberSessionRepositoryImpl")

    /**
     * This is the local source's own state, so it changes whenever any method here saves a
     * session.
     */
    val sessionState = localMemberSessionDataSource.sessionState

    /**
     * Writes through the local source's ping data source rather than through pingRepository.
     */
    override suspend fun saveLastPingTime(time: DateTime) {
        localMemberSessionDataSource.pingDataSource.saveLastPingTime(time)
    }

    /**
     * Supplies the timestamp stored with every saved session, falling back to the current clock
     * only when no ping time is cached.
     */
    fun getPingTimeOrNow(): DateTime {
        return pingRepository.getCachedPingTime() ?: DateTime.now()
    }

    suspend fun signIn(email: String, password: String): LoginResult {
        val result = remoteMemberSessionDataSource.signIn(email, password)
        // Only a SessionSuccess is persisted; any other LoginResult is returned unchanged and
        // local state is untouched.
        if (result is SessionSuccess) {
            localMemberSessionDataSource.saveSession(result.session, getPingTimeOrNow())
        }
        return result
    }

    suspend fun refreshSession(): Result<MemberSession?> {
        val currentSession = localMemberSessionDataSource.fetchSession()
        // A missing session or a session without a key returns Success(null) without any remote
        // call.
        val key = currentSession?.key ?: return Success(null)
        val result = withContext(remoteMemberSessionDataSource.ioDispatcher) {
            FetchMemberSessionRunner(remoteMemberSessionDataSource, key).invoke()
        }
        if (result is Success) {
            val resultSession = result.value
            if (resultSession != null) {
                logger.w("Member session refreshed, session is still valid.")
            } else {
                logger.w("Tried to refresh member session, but it wasn't found on the server, clearing.")
            }
            // Saving runs for both branches, so a null result clears the stored session.
            localMemberSessionDataSource.saveSession(memberSession = resultSession, getPingTimeOrNow())
        }
        if (result is Failure) {
            with(result) {
                logger.e("Failed to refresh member session: ${throwable.localizedMessage}", throwable)
                // Returning here leaves the stored session unchanged and keeps a Failure from
                // reaching the final Success.
                return wrapError(throwable, "exception", throwable)
            }
        }
        // The result is read back from local state instead of returning resultSession directly.
        return Success(localMemberSessionDataSource.sessionState.value)
    }

    suspend fun saveSession(memberSession: MemberSession?) {
        // Captured before the local save, so the previous session's key and apiKey are still
        // available for logout.
        val lastSession = sessionState.value
        // Clearing a stored session also ends it on the server.
        if (memberSession == null && lastSession != null) {
            val sessionKey = lastSession.key
            val apiKey = lastSession.member?.apiKey
            // Without both a session key and a member apiKey, the session is cleared only locally.
            // If the logout call throws, the local save below does not run.
            if (sessionKey != null && apiKey != null) {
                withContext(remoteMemberSessionDataSource.ioDispatcher) {
                    LogoutAction(remoteMemberSessionDataSource, sessionKey, apiKey).invoke()
                }
            }
        }
        localMemberSessionDataSource.saveSession(memberSession, getPingTimeOrNow())
    }

    suspend fun authenticate(email: String, password: String): DomainResult {
        // This is true only when a stored session's member is unregistered; a missing session or
        // member counts as false.
        val isNewSession = sessionState.value?.member?.isUnregistered ?: false
        val result = withContext(remoteMemberSessionDataSource.ioDispatcher) {
            AuthenticateAction(isNewSession, remoteMemberSessionDataSource, email, password).invoke()
        }
        // Only DomainUpdateSuccess updates local storage; other DomainResult values pass through
        // unchanged.
        if (result is DomainUpdateSuccess) {
            localMemberSessionDataSource.saveSession(memberSession = result.session, getPingTimeOrNow())
        }
        return result
    }

    suspend fun signInWithThirdParty(
        id: String,
        token: String,
        firstName: String,
        lastName: String?,
        email: String?,
        intention: GalriRelIntention,
    ): AuthResult2 {
        val isNewSession = sessionState.value?.member?.isUnregistered ?: false
        // An unregistered member whose intention is not SIGN_UP links with isSignUp false, as does
        // a registered member whose intention is SIGN_UP.
        val isSignUp = isNewSession && intention == GalriRelIntention.SIGN_UP
        val result = remoteMemberSessionDataSource.linkSocialAlliance(id, token, firstName, lastName, email, isSignUp)
        if (result is SuccessResult) {
            localMemberSessionDataSource.saveSession(memberSession = result.memberSession, getPingTimeOrNow())
        }
        return result
    }

    suspend fun fetchMemberSession(): DomainSessionResult {
        // Unlike refreshSession, this needs no stored key, and it persists the session only on
        // DomainSessionSuccess.
        val result = withContext(remoteMemberSessionDataSource.ioDispatcher) {
            MemberSessionMappingCoroutine(remoteMemberSessionDataSource).invoke()
        }
        if (result is DomainSessionSuccess) {
            localMemberSessionDataSource.saveSession(result.session, getPingTimeOrNow())
        }
        return result
    }
}
