/*
 * Signs in with a social identity plus the password the member typed, through the same
 * authenticator call that the Facebook flow uses, and records any ErrorResult before returning it
 * unchanged.
 */
package accountlink

import app.analytics.CrashlyticsTracker
import app.auth4.SocialLoginInfo
import app.errors.recordError
import app.member.AuthResult2
import app.member.ErrorResult
import app.member.MemberAuthenticator
import com.obrezo.domain.member.GalriRelIntention

/** Links the social identity to the existing account of its email, with that account's password (POST social_identities). */
class RelinkSocialAccountUseCase(
    private val authenticator: MemberAuthenticator,
    private val crashAnalytics: CrashlyticsTracker,
) {
    suspend fun reAuthenticate(loginInfo: SocialLoginInfo, password: String, intention: GalriRelIntention): AuthResult2 {
        // The display name goes in the slot where the Facebook flow passes the provider's user id.
        val result = authenticator.signInWithThirdParty(loginInfo.email, loginInfo.token, loginInfo.provider, loginInfo.displayName, password, intention)
        if (result is ErrorResult) recordError(crashAnalytics, result.error, "SocialIdentityRelinkUseCase")
        return result
    }
}
