package socialaccount

import app.analytics.CrashlyticsTracker
import app.auth4.SocialLoginInfo
import app.errors.recordError
import app.member.AuthResult2
import app.member.ErrorResult
import app.member.MemberAuthenticator
import com.obrezo.domain.member.GalriRelIntention

/**
 * The social re-auth use case ("SocialReAuthUseCase"): the social identity again, now with the email
 * the user gave (POST social_identities). Its body also stands in app.debug.MultiFactory.
 */
class LinkSocialAccountUseCase(
    private val authenticator: MemberAuthenticator,
    private val crashAnalytics: CrashlyticsTracker,
) {
    suspend fun reAuthenticate(loginInfo: SocialLoginInfo, intention: GalriRelIntention): AuthResult2 {
        val result = authenticator.signInWithThirdParty(loginInfo.email, loginInfo.token, loginInfo.provider, loginInfo.displayName, null, intention)
        // The result is returned unchanged; an error is only recorded under the use-case name.
        if (result is ErrorResult) {
            recordError(crashAnalytics, result.error, "SocialReAuthUseCase")
        }
        return result
    }
}
