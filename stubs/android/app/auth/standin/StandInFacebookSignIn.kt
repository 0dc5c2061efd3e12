// Facebook sign-in stand-in: a SignInProvider in place of the Facebook Login SDK's login (app/auth2/
// FacebookFragmentSignIn), which needs a registered Facebook app and is not to be had here. It answers
// with the Facebook account it is told of (signInAs), or with a cancel when told none (cancel).
package app.auth.standin

import app.auth4.CredentialCancelled
import app.auth4.FacebookAccount
import app.auth4.SignInProvider
import app.auth4.SignInProviderResult
import app.auth4.SocialSignInOptions

class StandInFacebookSignIn : SignInProvider {
    private var account: FacebookAccount? = null

    /** The next login is this Facebook user (email null: Facebook shared none). */
    fun signInAs(userId: String, email: String?) {
        account = FacebookAccount(userId, "fb-token-$userId", email)
    }

    /** The next login is dismissed by the user. */
    fun cancel() {
        account = null
    }

    override suspend fun signIn(options: SocialSignInOptions): SignInProviderResult = account ?: CredentialCancelled

    override fun registerLauncher() {}
}
