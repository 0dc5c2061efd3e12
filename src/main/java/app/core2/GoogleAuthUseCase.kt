package app.core2

import app.analytics.CrashlyticsTracker
import app.auth2.GoogleCredentialSignIn
import app.auth4.LoginFailure
import app.auth4.LoginSuccess
import app.auth4.SignInProvider
import app.errors.recordError
import app.member.AuthResult2
import app.member.Cancelled
import app.member.ErrorResult
import app.member.MemberAuthenticator
import com.obrezo.domain.member.GalriRelIntention

/**
 * Google sign-in: the Google credential, checked by Firebase Auth, then the member session from
 * POST social_identities. A cancel at either step is Cancelled; failures are reported.
 */
class GoogleAuthUseCase(
    private val googleCredentialSignIn: GoogleCredentialSignIn,
    private val memberAuthenticator: MemberAuthenticator,
    private val crashAnalytics: CrashlyticsTracker,
) {
    suspend fun authenticate(provider: SignInProvider, intention: GalriRelIntention): AuthResult2 =
        when (val result = googleCredentialSignIn.signIn(provider)) {
            is LoginSuccess -> with(result.socialLoginInfo) {
                memberAuthenticator.signInWithThirdParty(email, token, this.provider, displayName, null, intention)
            }
            is LoginFailure -> {
                recordError(crashAnalytics, result.error, "GoogleAuthUseCase")
                ErrorResult(result.error.localizedMessage, result.error)
            }
            else -> Cancelled
        }
}
