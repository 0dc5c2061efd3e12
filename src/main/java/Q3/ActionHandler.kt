/*
 * Turns a Facebook login into a member sign-in result. authenticateWithFacebook asks the Facebook
 * login manager first. A cancel returns Cancelled at once, and an error is recorded and returns
 * AuthSkipped or an ErrorResult. Only a success goes on to the member authenticator, with the
 * Facebook user's email, token, network and user id. An ErrorResult from the authenticator is
 * recorded before it is returned, so both failure points reach the crash tracker under different
 * labels.
 */
package Q3

import app.analytics.CrashlyticsTracker
import app.bootstrap.GuestContext
import app.bootstrap.MemberSsoSource
import app.errors.recordError
import app.member.AuthResult2
import app.member.AuthSkipped
import app.member.Cancelled
import app.member.ErrorResult
import app.member.MemberAuthenticator
import com.obrezo.domain.member.GalriRelIntention
import facebook.FacebookLoginManager
import fblogin.FacebookLoginCancelled
import fblogin.FacebookLoginError
import fblogin.FacebookLoginRequest
import fblogin.FacebookLoginSuccess

/**
 * The Facebook auth use case: the Facebook login, then the member session from
 * POST social_identities. (Its body also stands in app.debug.ActionHandler, a class of many roles.)
 */
class ActionHandler(
    private val facebookLoginManager: FacebookLoginManager,
    private val accountManager: MemberAuthenticator,
    private val crashAnalytics: CrashlyticsTracker,
) {
    suspend fun authenticateWithFacebook(
        authState: MemberSsoSource,
        request: FacebookLoginRequest,
        intention: GalriRelIntention,
    ): AuthResult2 {
        val authOutcome = when (val loginResult = facebookLoginManager.loginWithFacebook(request)) {
            is FacebookLoginError -> {
                // The error is recorded even when the result below turns out to be AuthSkipped.
                recordError(crashAnalytics, loginResult.exception, "FacebookAuthUseCase - facebookLoginManager.loginWithFacebook")
                // A guest signing up may go on without Facebook when the error is skippable.
                return if (loginResult.skippable && authState is GuestContext && intention == GalriRelIntention.SIGN_UP) {
                    AuthSkipped
                } else {
                    ErrorResult(loginResult.exception.cause?.localizedMessage, loginResult.exception)
                }
            }
            is FacebookLoginSuccess -> with(loginResult.user) {
                // A missing email is sent as an empty string, and the slot that the relink use
                // case fills with a password is null here.
                accountManager.signInWithThirdParty(email ?: "", socialNetworkToken, socialNetwork, socialNetworkUserId, null, intention)
            }
            FacebookLoginCancelled -> return Cancelled
        }
        // Only the authenticator's result reaches this point, because the error and cancel
        // branches return directly.
        if (authOutcome is ErrorResult) {
            recordError(crashAnalytics, authOutcome.error, "FacebookAuthUseCase - accountManager.galriRel")
        }
        return authOutcome
    }
}
