/*
 * Passes sign-in, registration, third-party sign-in and session loading to the member session
 * repository and returns the repository's result unchanged. When the result is a success type,
 * each method first suspends until the user context manager reports a context whose member session
 * equals the returned session. Callers therefore resume only after the rest of the app can see the
 * new session. Failure results return at once, without waiting.
 */
package app.member

import app.auth4.LoginResult
import app.auth4.SessionSuccess
import app.bootstrap.UserContextManager
import app.domain.DomainResult
import app.domain.DomainSessionResult
import app.domain.DomainSessionSuccess
import app.domain.DomainUpdateSuccess
import app.stream.MemberSessionRepositoryImpl
import com.obrezo.domain.member.GalriRelIntention

class MemberAuthenticator(
    private val memberSessionRepository: MemberSessionRepositoryImpl,
    private val userContextManager: UserContextManager
) {
    suspend fun signIn(
        email: String,
        password: String
    ): LoginResult {
        return memberSessionRepository
            .signIn(email, password)
            .also { result ->
                if (result is SessionSuccess) {
                    userContextManager.waitForUserContextMatching { it.memberSession == result.session }
                }
            }
    }

    /**
     * Registration calls the repository's authenticate, and its success case is
     * DomainUpdateSuccess rather than SessionSuccess.
     */
    suspend fun register(email: String, password: String): DomainResult {
        return memberSessionRepository
            .authenticate(email, password)
            .also { result ->
                if (result is DomainUpdateSuccess) {
                    userContextManager.waitForUserContextMatching { it.memberSession == result.memberSession }
                }
            }
    }

    /**
     * All arguments go to the repository as given. Only a SuccessResult waits for the user
     * context, so EmailMissing and ErrorResult return straight away.
     */
    suspend fun signInWithThirdParty(
        provider: String,
        socialUserId: String,
        accessToken: String,
        avatarUrl: String?,
        email: String?,
        intention: GalriRelIntention
    ): AuthResponse {
        return memberSessionRepository
            .signInWithThirdParty(
                provider,
                socialUserId,
                accessToken,
                avatarUrl,
                email,
                intention
            )
            .also { result ->
                if (result is SuccessResult) {
                    userContextManager.waitForUserContextMatching { it.memberSession == result.memberSession }
                }
            }
    }

    /**
     * Waits only when the fetch yields a DomainSessionSuccess.
     */
    suspend fun loadSession(): DomainSessionResult {
        return memberSessionRepository
            .fetchMemberSession()
            .also { result ->
                if (result is DomainSessionSuccess) {
                    userContextManager.waitForUserContextMatching { it.memberSession == result.memberSession }
                }
            }
    }
}
