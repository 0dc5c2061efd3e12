package facebook

import app.auth4.CredentialCancelled
import app.auth4.ExceptionFailure
import app.auth4.FacebookAccount
import app.auth4.FacebookSignInOptions
import com.facebook.FacebookException
import fblogin.FacebookLoggedUser
import fblogin.FacebookLoginCancelled
import fblogin.FacebookLoginError
import fblogin.FacebookLoginRequest
import fblogin.FacebookLoginResult
import fblogin.FacebookLoginSuccess

/** The Facebook login: the user's email and public profile through the sign-in provider. */
class FacebookLoginManager {

    suspend fun loginWithFacebook(request: FacebookLoginRequest): FacebookLoginResult =
        when (val result = request.signIn(FacebookSignInOptions(listOf("email", "public_profile")))) {
            is FacebookAccount -> FacebookLoginSuccess(FacebookLoggedUser(result.email, "facebook.com", result.userId, result.token))
            // An error of the Facebook SDK itself (no app, no network) may be skipped; others may not.
            is ExceptionFailure -> FacebookLoginError(result.error, result.error is FacebookException)
            else -> FacebookLoginCancelled
        }
}
